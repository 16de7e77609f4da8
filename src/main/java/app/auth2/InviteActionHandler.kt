/*
 * Handles invite screen actions by kind. Kind 1 logs a skip and finishes with an OK result, and
 * kind 2 launches the auth screen. Kind 0 and any kind above 2 only fill a Bundle with extras.
 * Kind 1 gives a kind 0 handler to setResultWithExtras, and kind 2 gives a kind 3 handler to
 * launchActivityForResult, so this same class fills those bundles.
 */
package app.auth2

import android.app.Activity
import android.os.Bundle
import com.lanvirix.android.mathsolver.ui.auth.AuthActivity
import com.lanvirix.android.mathsolver.ui.auth.InviteActivity
import app.network.launchActivityForResult
import app.network.setResultWithExtras
import app.models.AnalyticsLogger
import app.authanalytics.AuthEvent
import app.authanalytics.AuthEventParam

class InviteActionHandler(
  val activity: InviteActivity,
  val kind: Int
) : Function1<Any?, Unit> {
  override fun invoke(arg: Any?) {
    when (kind) {
      0 -> {
        val extras = arg as Bundle
        // The cast fails if the value is null or is not a Boolean.
        extras.putBoolean("has_purchased_from_paywall", activity.hasPurchasedFromPaywall.value as Boolean)
      }

      1 -> {
        // Skip button: log the skip, return the result and close the screen
        val trackingManager = activity.authenticationTrackingManager
        val userType = trackingManager.analyticsContext.userType
        trackingManager.analyticsLogger.logEvent(
          AuthEvent.AUTHENTICATION_PERMISSION_SKIPPED,
          AnalyticsLogger.buildParams(AuthEventParam.USER_TYPE to userType.value)
        )
        // The result is set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_OK)
        activity.setResultWithExtras(InviteActionHandler(activity, 0))
        activity.finish()
      }

      2 -> {
        activity.authLauncher.launchActivityForResult(
          activity, AuthActivity::class.java, InviteActionHandler(activity, 3)
        )
      }

      else -> {
        val extras = arg as Bundle
        // The cast fails if the value is null or is not a String.
        extras.putString("from_screen", activity.fromScreen.value as String)
      }
    }
  }
}
