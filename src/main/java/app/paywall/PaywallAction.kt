package app.paywall

import analytics.paywall.PaywallPlacement
import android.app.Activity
import app.network.ActivityUtils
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
                BillingManager.getInstance(owner.requireActivity())
                    ?.fetchProductDetails(owner.products, PaywallEventHandler(owner, 5))
            }
            2 -> {
                if (owner.viewModel.getPrefs().userId.isNotEmpty()) {
                    owner.finishWithResult(Activity.RESULT_OK)
                } else {
                    ActivityUtils.launchActivityForResult(owner.resultLauncher, owner.requireActivity(), InviteActivity::class.java) { intent ->
                        intent.putExtra(ActivityUtils.KEY_ANON, true)
                    }
                }
            }
            else -> {
                val vm = owner
                if (vm.viewModel.getPrefs().userId.isNotEmpty()) {
                    vm.finishWithResult(Activity.RESULT_CANCELED)
                    return Unit
                }
                if (vm.lazyCallback.value != PaywallPlacement.RE_OPEN.value) {
                    vm.finishWithResult(Activity.RESULT_CANCELED)
                } else {
                    var requestPaywallCount = vm.viewModel.getPrefs().sharedPreferences.getInt("open_app_time_count", 0)
                    if (requestPaywallCount == 2) {
                        ActivityUtils.launchActivityForResult(vm.resultLauncher, vm.requireActivity(), InviteActivity::class.java, { intent ->
                            intent.putExtra(ActivityUtils.KEY_ANON, false)
                        })
                    } else {
                        vm.finishWithResult(Activity.RESULT_CANCELED)
                    }
                }
            }
        }
        return Unit
    }
}
