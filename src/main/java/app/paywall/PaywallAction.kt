/*
 * Runs one of several paywall actions, chosen by the case number given at construction, so that
 * one callable type can be handed to different callbacks. Case 0 reads the placement. Case 1
 * starts loading product details. Case 2 finishes the paywall or opens InviteActivity. Every other
 * case handles leaving the paywall without buying.
 */
package app.paywall

import analytics.paywall.PaywallPlacement
import android.app.Activity
import app.network.launchActivityForResult
import com.lanvirix.android.mathsolver.ui.auth.InviteActivity

class PaywallAction(
    private val owner: PaywallFragment,
    private val caseId: Int
) : () -> Any {
    override fun invoke(): Any {
        when (caseId) {
            0 -> {
                // Placement passed in the fragment arguments
                return owner.arguments?.getString("paywall_placement") ?: ""
            }
            1 -> {
                // The results arrive in PaywallEventHandler case 5, which falls to its
                // product-list branch; if getInstance yields null, nothing is fetched.
                BillingManager.getInstance(owner.requireActivity())
                    ?.fetchProductDetails(owner.products, PaywallEventHandler(owner, 5))
            }
            2 -> {
                if (owner.viewModel.localRepository.authToken.isNotEmpty()) {
                    owner.finishWithResult(Activity.RESULT_OK)
                } else {
                    owner.resultLauncher.launchActivityForResult(
                        owner.requireActivity(), InviteActivity::class.java, PaywallBundleWriter(1, true)
                    )
                }
            }
            else -> {
                val vm = owner
                if (vm.viewModel.localRepository.authToken.isNotEmpty()) {
                    vm.finishWithResult(Activity.RESULT_CANCELED)
                    return Unit
                }
                // Without an auth token, only the RE_OPEN placement with open_app_time_count equal
                // to 2 leads to InviteActivity; every other path cancels.
                if (vm.placement.value != PaywallPlacement.RE_OPEN.value) {
                    vm.finishWithResult(Activity.RESULT_CANCELED)
                } else {
                    var requestPaywallCount = vm.viewModel.localRepository.preferences.getInt("open_app_time_count", 0)
                    if (requestPaywallCount == 2) {
                        vm.resultLauncher.launchActivityForResult(
                            vm.requireActivity(), InviteActivity::class.java, PaywallBundleWriter(1, false)
                        )
                    } else {
                        vm.finishWithResult(Activity.RESULT_CANCELED)
                    }
                }
            }
        }
        return Unit
    }
}
