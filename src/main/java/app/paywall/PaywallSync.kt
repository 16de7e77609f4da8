/*
 * Runs after the server answers a receipt check. It marks the user premium if the response has a
 * receipt, sets the account tier and tracks the purchase. It then refetches product details for a
 * PurchaseFlowAction and shows a rating dialog. Dismissing that dialog runs
 * PaywallDiscountCallback branch 2, which opens InviteActivity or closes with RESULT_OK.
 */
package app.paywall

import app.calculator.PurchaseFlowAction
import app.model.VerifyReceipt
import app.models.AccountTier
import app.billing.PriceFormatter
import data.network.response.BaseResponse
import review.UserRatingFragment

internal fun syncPaywallData(
    owner: PaywallDiscountFragment,
    response: BaseResponse<VerifyReceipt?>
) {
    response.data.let { receipt ->
        // The server verified the purchase: the user is pro from now on.
        if (receipt != null) PaywallFragmentCompanion.setPremium(receipt)
        owner.viewModel.apply {
            authenticationTrackingManager.setUserType(
                if (receipt?.isFreeTrial == true) {
                    AccountTier.TRIAL
                } else {
                    AccountTier.PREMIUM
                }
            )

            trackPurchase(
                productType = owner.selectedOffer?.productType ?: "",
                productId = owner.products.firstOrNull {
                    // The id is reported as its last dot-separated part, so a product id
                    // "app.pro.monthly" gives "monthly"; no matching product gives an empty
                    // string.
                    it.productId == owner.selectedOffer?.productId
                }?.let { it.productId?.split(".")?.last() } ?: "",
                productName = owner.products.firstOrNull {
                    it.productId == owner.selectedOffer?.productId
                }?.name ?: "",
                value = owner.selectedOffer?.let {
                    // Missing offer data falls back to empty strings and a value of 0.
                    PriceFormatter.priceMicros(it)
                } ?: 0L,
                currency = owner.selectedOffer?.let {
                    PriceFormatter.currencyCode(it)
                } ?: "",
                isTrial = receipt?.isFreeTrial ?: false
            )

            (owner.requireActivity()).let { activity ->
                (BillingManager[activity])?.fetchProductDetails(
                    owner.products,
                    PurchaseFlowAction(
                        owner,
                        owner.products,
                        receipt,
                        2
                    )
                )
            }

            UserRatingFragment().apply {
                onDismiss = { PaywallDiscountCallback(owner, 2)() }
            }.run {
                show(owner.childFragmentManager, UserRatingFragment::class.java.simpleName)
            }
        }
    }
}
