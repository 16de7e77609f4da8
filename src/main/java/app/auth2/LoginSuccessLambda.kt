package app.auth2

import data.network.response.AuthResponse
import data.network.response.BaseResponse
import app.binding.ActionDispatcher
import app.models.AnalyticsLogger
import app.models.YesNo
import app.paywall.BillingManager
import authanalytics.AccountType
import authanalytics.AuthEvent
import authanalytics.AuthEventParam

class LoginSuccessLambda(private val fragment: LoginFragment) {

    suspend operator fun invoke(resp: BaseResponse<AuthResponse>) {

        fragment.viewModel.authAnalytics.userSession.userAuthentication = YesNo.YES
        // A missing data payload or a missing flag counts as a returning user, which is logged as
        // LOGIN.
        val isNewUser = resp.data?.isFirstTimeUser ?: false
        val authAnalytics = fragment.viewModel.authAnalytics
        // markFinished must run before elapsedDuration is read for the event below.
        authAnalytics.markFinished()
        val accountType = if (isNewUser) AccountType.SIGNUP else AccountType.LOGIN
        authAnalytics.logger.logEvent(
            AuthEvent.AUTHENTICATION_GOOGLE_FINISHED,
            AnalyticsLogger.buildParams(
                AuthEventParam.ACCOUNT_TYPE to accountType.value,
                AuthEventParam.PLACEMENT to authAnalytics.placement.value,
                AuthEventParam.USER_TYPE to authAnalytics.userSession.userType.value,
                AuthEventParam.DURATION to authAnalytics.elapsedDuration()
            )
        )

        // This is built first so the restore callback can chain to it. If getInstance returns
        // null, no restore runs and this step never fires.
        val onPremiumCheckComplete = ActionDispatcher(4,resp,fragment
        )

        // Restores purchases before handing the login result on.
        BillingManager.defaults.getInstance(fragment.requireActivity())?.restorePurchases(ActionDispatcher(3, fragment, onPremiumCheckComplete))
    }

}
