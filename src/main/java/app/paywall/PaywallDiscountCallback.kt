/*
 * Runs one of several paywall actions for a PaywallDiscountFragment, chosen by the index it is
 * built with. Index 1 fetches prices for the first active discount and hands them to
 * PaywallPurchaseCallback index 2. Index 2 and the fallback either open InviteActivity or close
 * the fragment with a result.
 */
package app.paywall

import analytics.paywall.PaywallPlacement
import android.app.Activity
import app.network.launchActivityForResult
import com.lanvirix.android.mathsolver.ui.auth.InviteActivity

class PaywallDiscountCallback(
    private val owner: PaywallDiscountFragment,
    private val index: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
    0 -> owner.arguments?.getString("paywall_placement") ?: ""
    1 -> {
        // Nothing is fetched when there are no discount configs or none of them is active.
        owner.discountConfigs
            ?.firstOrNull { it.isActive }?.let { discountItem ->
                BillingManager[owner.requireActivity()].fetchProductDetails(
                    discountItem.products,
                    PaywallPurchaseCallback(owner, 2)
                )
            }
        Unit
    }
    2 -> {
        // Without an auth token the user goes to InviteActivity with the purchase flag true; with
        // a token the fragment closes with RESULT_OK.
        if (owner.viewModel.localRepository.authToken.isEmpty()) {
            owner.resultLauncher.launchActivityForResult(
                owner.requireActivity(),
                InviteActivity::class.java,
                PaywallBundleWriter(
                    0,
                    true
                )
            )
        } else {
            owner.closeWithResult(Activity.RESULT_OK)
        }
        Unit
    }

    3 -> {
        owner.activity?.finish()
        Unit
    }
    else -> {
        // The invite screen is only shown to signed-out users on the second re-open of the app
        if (owner.viewModel.localRepository.authToken.isNotEmpty()) {
            owner.closeWithResult(Activity.RESULT_CANCELED)
        } else if (owner.placement.value != PaywallPlacement.RE_OPEN.value) {
            owner.closeWithResult(Activity.RESULT_CANCELED)
        } else if (owner.viewModel.localRepository
                .preferences
                .getInt("open_app_time_count", 0) != 2
        ) {
            owner.closeWithResult(Activity.RESULT_CANCELED)
        } else {
            owner.resultLauncher.launchActivityForResult(
                owner.requireActivity(),
                InviteActivity::class.java,
                PaywallBundleWriter(
                    0,
                    false
                )
            )
        }
        Unit
    }
}
    }
}
