/*
 * Handles one-argument paywall events for a PaywallDiscountFragment; the index it is built with
 * picks the branch and the type the argument is cast to. Branch 2 chooses the offer that branch 4
 * later buys.
 */
package app.paywall

import app.ads2.InterstitialManager
import app.billing.PriceFormatter
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.lanvirix.android.mathsolver.R

class PaywallPurchaseCallback(
    private val owner: PaywallDiscountFragment,
    private val index: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        return when (index) {
    // Branch 0 expects a Purchase and does nothing when no offer with a product id is selected;
    // any product type other than SUBS is sent as "in-app".
    0 -> {
        (p1 as Purchase).let { purchase ->
            owner.selectedOffer?.productId?.let { offerProductId ->
                if (owner.selectedOffer?.productType == BillingClient.ProductType.SUBS) {
                    owner.startPurchase(
                        purchase.purchaseToken,
                        BillingClient.ProductType.SUBS
                    )
                } else {
                    owner.startPurchase(
                        purchase.purchaseToken,
                        "in-app"
                    )
                }
            }
        }
        Unit
    }

    1 -> owner.reportPurchase(p1 as String)
    // Only a product whose id contains "monthly" is used; an empty list or no match leaves the
    // selected offer and the screen unchanged.
    2 -> ((p1 as List<*>)).size.let {
        if (p1.isNotEmpty()) {
            (p1.firstOrNull { (it as ProductDetails).productId.contains("monthly") } as ProductDetails?)?.let { pd ->
                owner.selectedOffer = pd
                owner.binding.btnClaimNow.text = owner.getString(
                    R.string.paywall_offer_purchase_button,
                    PriceFormatter.formatPrice(pd)
                )

                owner.binding.imgCheck.setImageResource(R.drawable.ic_check)

                owner.binding.tvDisclaimer.text = owner.getString(
                    R.string.paywall_disclaimer,
                    PriceFormatter.formatPrice(pd)
                )
            }
        }
    }

    3 -> {
        owner.viewModel.trackPaywallSkip()
        owner.viewModel.trackTimeOnPaywallToSkip()
        // The fallback branch of PaywallDiscountCallback runs in the callback given to
        // showInterstitial, and it decides whether to close or open the invite screen.
        InterstitialManager[owner.requireActivity()].showInterstitial {
            PaywallDiscountCallback(owner, 4)()
        }
        Unit
    }

    4 -> {
        // Without a selected offer nothing is reported and no purchase flow starts.
        owner.selectedOffer?.let { pd ->
            owner.reportPurchase(null)

            (BillingManager[owner.requireActivity()]).let { billingManager ->
                billingManager?.launchPurchaseFlow(owner.requireActivity(), pd)
            }
        }
        Unit
    }

    // The time left until midnight, as the countdown formats it.
    else -> owner.binding.tvCountdown.setText(p1 as String)
}
    }
}
