/*
 * Handles paywall callbacks; the case number fixed at construction decides how the single argument
 * is read: as a Purchase, an event name, an offer index, nothing, or a list of ProductDetails.
 * Purchases go to the fragment's startPurchase, and offer taps change the selected offer. A skip
 * shows an interstitial before PaywallAction case 3 decides where to go. The product-list case
 * rebuilds the fragment's offer lists, preselects an offer and writes the sale text, so it needs
 * the fragment's binding to exist.
 */
package app.paywall

import analytics.paywall.PaywallPlacement
import app.ads2.InterstitialManager
import app.billing.PriceFormatter
import app.util.gone
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.lanvirix.android.mathsolver.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaywallEventHandler(
    private val owner: PaywallFragment,
    private val caseId: Int
) : (Any?) -> Unit {
    override fun invoke(arg1: kotlin.Any?) {
        when (caseId) {
            0 -> {
                val purchase = arg1 as Purchase
                val productId = owner.selectedOffer?.productId
                if (productId != null) {
                    val detailsType = owner.selectedOffer?.productType ?: ""
                    // Only a product type of exactly "subs" is sent as a subscription; any other
                    // type, such as "inapp", is sent as "in-app".
                    if (detailsType == "subs") {
                        owner.startPurchase(purchase.purchaseToken, "subs")
                    } else {
                        owner.startPurchase(purchase.purchaseToken, "in-app")
                    }
                }
            }
            1 -> {
                owner.logPurchaseEvent(arg1 as String)
            }
            2 -> {
                // arg1 is the tapped position in benefitItems, and the benefit area and the
                // continue button are enabled as soon as any offer is picked.
                owner.binding.llBenefit.isEnabled = true
                owner.binding.btnContinue.isEnabled = true
                owner.selectedOffer = owner.benefitItems[arg1 as Int]
            }
            3 -> {
                owner.viewModel.trackPaywallSkip()
                owner.viewModel.trackTimeOnPaywallToSkip()
                InterstitialManager.getInstance(owner.requireActivity())
                    .showInterstitial { PaywallAction(owner, 3)() }
            }
            4 -> {
                owner.selectOffer(owner.selectedOffer, false)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val offers = arg1 as List<ProductDetails>
                // The lists are rebuilt on the main thread because the views and the adapter are
                // updated in the same block.
                owner.scope.launch(Dispatchers.Main) {
                    owner.benefitItems.clear()
                    owner.upSaleOffers.clear()
                    owner.upSaleOffers.addAll(offers)
                    // upSaleOffers keeps every returned offer, while benefitItems keeps only the
                    // offers whose matching entry in products is active; offers with no matching
                    // product are dropped.
                    val benefitSet = offers.filter { benefit ->
                        owner.products.firstOrNull { it.productId == benefit.productId }?.isActive == true
                    }
                    owner.benefitItems.addAll(benefitSet)
                    owner.binding.progressView.gone()
                    if (owner.placement.value != PaywallPlacement.ONBOARDING.value) {
                        var savePosSelected = owner.paywallConfig?.positionDefaultSelected ?: 0
                        // An out-of-range default falls back to the first offer: with three
                        // offers, a configured position of 5 or -1 becomes 0.
                        if (savePosSelected >= 0 && savePosSelected < owner.benefitItems.size) {
                            // valid position
                        } else {
                            savePosSelected = 0
                        }
                        owner.selectedOffer = owner.benefitItems[savePosSelected]
                        owner.binding.llBenefit.isEnabled = true
                        owner.binding.btnContinue.isEnabled = true
                        val adapter = owner.binding.rvProduct.adapter as? ProductAdapter
                        adapter?.let {
                            it.selectedIndex = savePosSelected
                            it.previousIndex = savePosSelected
                            it.notifyDataSetChanged()
                        }
                    } else {
                        // During onboarding no offer is preselected, and the list is only redrawn.
                        val adapter = owner.binding.rvProduct.adapter as? ProductAdapter
                        adapter?.notifyDataSetChanged()
                    }

                    val billAfterTrial = StringBuilder()
                    val subBilling = owner.benefitItems.filter { it.productType == "subs" }
                    var i = 0
                    while (i < subBilling.size) {
                        val tempOffer = subBilling[i]
                        val subName = tempOffer.name
                        // The check is case-sensitive, so "Weekly trial" gets the trial wording
                        // while "Weekly Trial" gets the monthly wording.
                        val containTrial = subName.contains("trial")
                        val billingPeriod = if (containTrial) {
                            owner.getString(
                                R.string.billed_trial_after,
                                subName,
                                PriceFormatter.formatPrice(tempOffer),
                                subName.lowercase()
                            )
                        } else {
                            owner.getString(
                                R.string.billed_each_month,
                                subName,
                                PriceFormatter.formatPrice(tempOffer),
                                subName.lowercase()
                            )
                        }
                        // Each sentence is followed by a space, so several subscriptions join into
                        // one run of text.
                        billAfterTrial.append("$billingPeriod ")
                        i++
                    }
                    val price = StringBuilder()
                    // Only the first one-time product adds a price; if there is none, the price
                    // part stays empty.
                    val inAppBilling = owner.benefitItems.firstOrNull { it.productType == "inapp" }
                    inAppBilling?.let {
                        val lifeTimeBill = owner.getString(R.string.onlyprice, PriceFormatter.formatPrice(it))
                        price.append(lifeTimeBill)
                    }
                    val sale = owner.getString(R.string.sale, billAfterTrial.toString(), price.toString())
                    owner.binding.tvSaleInfo.text = sale
                }
            }
        }
    }
}
