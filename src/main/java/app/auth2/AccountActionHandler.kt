/*
 * Serves as every callback of the account screen, choosing its work by the actionId fixed at
 * construction. AccountFragment attaches ids 0, 1 and 2 to the back, logout and delete buttons. Id
 * 3 is handed to BillingManager.restorePurchases, both here after logout and in
 * DeleteAccountCoroutine, to receive the purchase found. Logout and delete each log a started
 * event, change the session, then let refreshUserState update the tracked user. Delete leaves that
 * work to DeleteAccountCoroutine once the server reply arrives.
 */
package app.auth2

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.models.AccountTier
import app.models.AnalyticsLogger
import app.models.YesNo
import app.authanalytics.AuthEvent
import app.authanalytics.AuthEventParam
import app.paywall.BillingManager
import app.extensions.hideKeyboard
import app.flow.catchError
import app.flow.handleErrors
import app.flow.onEachValue
import app.flow.withLoading
import app.paywall.PaywallFragmentCompanion
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import okhttp3.ResponseBody

// ─── Callbacks ───────────────────────────────────────────────────────────────

class AccountActionHandler(
    private val fragment: AccountFragment,
    private val actionId: Int
) : Function1<Any?, Unit> {

    /**
     * param must match the action: a View for ids 0 to 2 and a Purchase or null for the rest,
     * otherwise the cast throws ClassCastException. Any id other than 0, 1 or 2 takes the purchase
     * branch.
     */
    override fun invoke(param: Any?) {
        when (this.actionId) {

            // 0 — Back button click
            0 -> {
                val clickedView = param as View
                val fragment = fragment
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                fragment.activity?.hideKeyboard()
            }

            // 1 — Logout button click
            1 -> {
                val clickedView = param as View
                val fragment = fragment

                // Log logout event
                val viewModel = fragment.viewModel
                val tracking = viewModel.authenticationTracking
                // Logged before logout so the event carries the user type held while still signed
                // in.
                tracking.analyticsLogger.logEvent(
                    AuthEvent.AUTHENTICATION_LOGOUT_STARTED,
                    AnalyticsLogger.buildParams(
                        AuthEventParam.USER_TYPE to tracking.analyticsContext.userType.value
                    )
                )

                // Clear session & billing
                fragment.logout()
                // The new handler with id 3 receives the restored purchase; a null result drops
                // premium and sets the tier to FREE.
                fragment.requireActivity().let { ctx ->
                    BillingManager.getInstance(ctx).restorePurchases(AccountActionHandler(fragment, 3))
                }
                fragment.viewModel.authenticationTracking.analyticsContext.isAuthentication = YesNo.NO

                // Log logout finished
                viewModel.authenticationTracking.refreshUserState()
                // userType is read again after refreshUserState, so this event may report a
                // different type than the started one.
                tracking.analyticsLogger.logEvent(
                    AuthEvent.AUTHENTICATION_LOGOUT_FINISHED,
                    AnalyticsLogger.buildParams(
                        AuthEventParam.USER_TYPE to tracking.analyticsContext.userType.value
                    )
                )
            }

            // 2 — Delete account click
            2 -> {
                val clickedView = param as View
                val fragment = fragment
                val viewModel = fragment.viewModel

                // Log delete started
                val tracking = viewModel.authenticationTracking
                tracking.analyticsLogger.logEvent(
                    AuthEvent.AUTHENTICATION_DELETE_STARTED,
                    AnalyticsLogger.buildParams(
                        AuthEventParam.USER_TYPE to tracking.analyticsContext.userType.value
                    )
                )

                // Make network request to delete account
                val deleted = viewModel.networkRepository.deleteAccount().flowOn(Dispatchers.IO)
                    .withLoading(viewModel)
                    .handleErrors(viewModel)
                // Each emitted value is cast to ResponseBody and passed to DeleteAccountCoroutine;
                // collection runs in the fragment's lifecycleScope and is cancelled with it.
                catchError(
                    suspendAction(ValueDiscardCollector(2, null)),
                    onEachValue({ DeleteAccountCoroutine(fragment)(it as ResponseBody) }, deleted)
                ).launchIn(fragment.lifecycleScope)
            }

            // 3 — Result of the purchase query
            else -> {
                val purchase = param as Purchase?
                // Without a Play purchase no premium stands any more; a purchase found leaves the
                // premium state as the server last verified it.
                if (purchase == null) PaywallFragmentCompanion.setPremium(null)
                if (purchase == null) {
                    fragment.viewModel.authenticationTracking.setUserType(AccountTier.FREE)
                }
            }
        }
    }
}
