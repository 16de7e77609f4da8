/*
 * Finishes an account deletion after the server replies, ignoring the reply's body. It marks the
 * user signed out, starts a purchase restore answered by AccountActionHandler id 3, and clears the
 * session through logout(). It then refreshes the user state and logs the finished event.
 */
package app.auth2

import app.models.AnalyticsLogger
import app.models.YesNo
import app.authanalytics.AuthEvent
import app.authanalytics.AuthEventParam
import app.paywall.BillingManager
import okhttp3.ResponseBody

class DeleteAccountCoroutine(
    private val fragment: AccountFragment
) : suspend (ResponseBody) -> Unit {

    override suspend fun invoke(responseBody: ResponseBody) {
        val viewModel = fragment.viewModel

        // Mark the user as signed out and re-check purchases
        viewModel.authenticationTracking.analyticsContext.isAuthentication = YesNo.NO
        // Runs before logout(), which leaves the screen; requireActivity throws if the fragment is
        // no longer attached.
        fragment.requireActivity().let { activity ->
            BillingManager.getInstance(activity).restorePurchases(AccountActionHandler(fragment, 3))
        }

        // Clear the stored session
        fragment.logout()

        // Log success
        val tracking = fragment.viewModel.authenticationTracking
        tracking.refreshUserState()
        tracking.analyticsLogger.logEvent(
            AuthEvent.AUTHENTICATION_DELETE_FINISHED,
            AnalyticsLogger.buildParams(
                AuthEventParam.USER_TYPE to tracking.analyticsContext.userType.value
            )
        )
    }
}
