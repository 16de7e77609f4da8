/*
 * Applies a server-verified purchase. It records premium status and the user type, reports the
 * purchase with details from the selected offer, and reloads product details through
 * PurchaseFlowAction. Last, it shows a rating dialog whose dismissal runs PaywallAction case 2.
 */
package app.paywall

import app.billing.PriceFormatter
import data.network.response.BaseResponse
import app.model.VerifyReceipt
import app.models.AccountTier
import app.calculator.PurchaseFlowAction
import review.UserRatingFragment

fun updatePurchaseState(data: BaseResponse<VerifyReceipt?>, owner: PaywallFragment) {
    val receiptData = data.data
    // The server verified the purchase: the user is pro from now on.
    if (receiptData != null) PaywallFragmentCompanion.setPremium(receiptData)
    // A missing receipt still counts as PREMIUM; TRIAL needs a receipt with isFreeTrial set.
    if (receiptData != null && receiptData.isFreeTrial) {
        owner.viewModel.authenticationTrackingManager.setUserType(AccountTier.TRIAL)
    } else {
        owner.viewModel.authenticationTrackingManager.setUserType(AccountTier.PREMIUM)
    }

    val products = owner.products
    val offer = owner.selectedOffer
    val product = products.firstOrNull { it.productId == offer?.productId }

    val productName = product?.name ?: ""
    // These values fall back to 0 or empty strings when no offer is selected or no product matches
    // it.
    val price = offer?.let { PriceFormatter.priceMicros(it) } ?: 0L
    // The code is the part after the last dot, so "app.pro.monthly" gives "monthly"; an id with no
    // dot is used whole.
    val productCode = product?.productId?.split(".")?.last() ?: ""
    val productType = offer?.productType ?: ""
    val currencyCode = offer?.let { PriceFormatter.currencyCode(it) } ?: ""

    owner.viewModel.trackPurchase(
        productType,
        productCode,
        productName,
        price.toLong(),
        currencyCode,
        receiptData?.isFreeTrial ?: false
    )

    BillingManager.getInstance(owner.requireActivity())?.let { billingManager ->
        billingManager.fetchProductDetails(
            products,
            PurchaseFlowAction(
                owner,
                products,
                receiptData,
                3
            ))
    }

    val userRatingFragment = UserRatingFragment()
    userRatingFragment.onDismiss = { PaywallAction(owner, 2)() }
    userRatingFragment.show(owner.childFragmentManager, UserRatingFragment::class.java.simpleName)
}
