/*
 * Handles a successful login by marking the analytics context as authenticated, logging a
 * Google-finished event tagged as signup or login, then restoring purchases before the result
 * moves on.
 */
package app.auth2

import data.network.response.AuthResponse
import data.network.response.BaseResponse
import app.binding.ActionDispatcher
import app.models.AnalyticsLogger
import app.models.YesNo
import app.paywall.BillingManager
import app.authanalytics.AuthEvent
import app.authanalytics.AuthEventParam
import authanalytics.AccountType

class LoginSuccessLambda(private val fragment: LoginFragment) {

    suspend operator fun invoke(resp: BaseResponse<AuthResponse>) {

        fragment.viewModel.authenticationTracking.analyticsContext.isAuthentication = YesNo.YES
        // A missing data payload counts as a returning user; for example, null data gives false,
        // so the event reports AccountType.LOGIN.
        val isNewUser = resp.data?.isFirstTimeUser ?: false
        val authAnalytics = fragment.viewModel.authenticationTracking
        val accountType = if (isNewUser) AccountType.SIGNUP else AccountType.LOGIN
        // DURATION is read from authAnalytics.duration() at logging time, after the authenticated
        // flag is already set.
        authAnalytics.analyticsLogger.logEvent(
            AuthEvent.AUTHENTICATION_GOOGLE_FINISHED,
            AnalyticsLogger.buildParams(
                AuthEventParam.ACCOUNT_TYPE to accountType.value,
                AuthEventParam.PLACEMENT to authAnalytics.placement.value,
                AuthEventParam.USER_TYPE to authAnalytics.analyticsContext.userType.value,
                AuthEventParam.DURATION to authAnalytics.duration()
            )
        )

        // This is built first so the restore callback can chain to it.
        val onPremiumCheckComplete = ActionDispatcher(4,resp,fragment
        )

        // Restores purchases before handing the login result on.
        BillingManager.getInstance(fragment.requireActivity())
            .restorePurchases(ActionDispatcher(3, fragment, onPremiumCheckComplete))
    }

}
