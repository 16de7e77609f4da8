/*
 * Handles a login-screen click, choosing the action by kind: back navigation, Google or email
 * sign-in, or opening the web screen. Both sign-in kinds first log a start event with placement
 * and user type. They then give checkNetworkAndRun two AuthFlowRunner instances, where the first
 * starts the flow and the second resets the fragment's state.
 */
package app.auth2

import android.view.View
import com.lanvirix.android.mathsolver.ui.web.WebActivity
import app.network.startActivityWithExtras
import app.models.AnalyticsLogger
import app.authanalytics.AuthEvent
import app.authanalytics.AuthEventParam

/**
 * Manages the UI interaction events for the login screen, such as button clicks and navigation.
 */
class AuthButtonClickHandler(
  val fragment: LoginFragment,
  val kind: Int
) : Function1<View, Unit> {
  override fun invoke(view: View) {
    when (kind) {
      0 -> {
        // Going through the dispatcher lets registered back callbacks run; nothing happens while
        // the fragment is detached.
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
      }

      1 -> {
        val trackingManager = fragment.viewModel.authenticationTracking
        val placement = trackingManager.placement
        val userType = trackingManager.analyticsContext.userType
        trackingManager.analyticsLogger.logEvent(
          AuthEvent.AUTHENTICATION_GOOGLE_STARTED,
          AnalyticsLogger.buildParams(
            AuthEventParam.PLACEMENT to placement.value,
            AuthEventParam.USER_TYPE to userType.value
          )
        )
        // Runner kind 0 launches the Google sign-in intent and kind 1 resets state;
        // checkNetworkAndRun decides which one runs.
        fragment.checkNetworkAndRun(
          AuthFlowRunner(fragment, 0),
          AuthFlowRunner(fragment, 1)
        )
      }

      2 -> {
        val trackingManager = fragment.viewModel.authenticationTracking
        val placement = trackingManager.placement
        val userType = trackingManager.analyticsContext.userType
        trackingManager.analyticsLogger.logEvent(
          AuthEvent.AUTHENTICATION_EMAIL_STARTED,
          AnalyticsLogger.buildParams(
            AuthEventParam.PLACEMENT to placement.value,
            AuthEventParam.USER_TYPE to userType.value
          )
        )
        // Runner kind 2 sends an OTP to the typed email and kind 3 resets state.
        fragment.checkNetworkAndRun(
          AuthFlowRunner(fragment, 2),
          AuthFlowRunner(fragment, 3)
        )
      }

      // Nothing opens when the fragment is detached from its activity. support_type 2 is the
      // privacy policy, 1 the terms of use.
      3 -> {
        fragment.activity?.startActivityWithExtras(WebActivity::class.java) { putInt("support_type", 2) }
      }

      else -> {
        fragment.activity?.startActivityWithExtras(WebActivity::class.java) { putInt("support_type", 1) }
      }
    }
  }
}
