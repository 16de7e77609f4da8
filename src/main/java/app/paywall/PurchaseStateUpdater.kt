package app.paywall

import app.billing.PriceFormatter
import data.network.response.BaseResponse
import app.model.VerifyReceipt
import app.models.AccountTier
import app.calculator.PurchaseFlowAction
import com.google.android.gms.internal.measurement.FragmentShower
import review.UserRatingFragment

fun updatePurchaseState(data: BaseResponse<VerifyReceipt?>, owner: PaywallFragment) {
    val receiptData = data.data
    if (receiptData != null && receiptData.isFreeTrial) {
        owner.viewModel.authenticationTrackingManager.setUserType(AccountTier.TRIAL)
    } else {
        owner.viewModel.authenticationTrackingManager.setUserType(AccountTier.PREMIUM)
    }

    val products = owner.products
    val offer = owner.purchasingOffer
    val product = products.firstOrNull { it.productId == offer?.productId }

    val productName = product?.name ?: ""
    val price = offer?.let { PriceFormatter.priceAmount(it) } ?: 0.0
    val productCode = product?.productId?.split(".")?.last() ?: ""
    val productType = offer?.type ?: ""
    val currencyCode = offer?.let { PriceFormatter.formatPrice(it) } ?: ""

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
    userRatingFragment.onDismiss = PaywallAction(owner, 2)
    FragmentShower.show(userRatingFragment, owner.childFragmentManager)
}
