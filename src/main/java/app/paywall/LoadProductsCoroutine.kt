/*
 * Fetches in-app and subscription product details together and returns them in the paywall's
 * position order.
 */
package app.paywall

import app.model.PaywallProduct
import com.android.billingclient.api.ProductDetails

suspend fun BillingManager.loadProductsCoroutine(
    productIds: List<PaywallProduct>
): List<ProductDetails> {

    if (productIds.isEmpty()) return ArrayList()

    // If an ID repeats, its last position wins; details with an ID missing from the map sort last.
    val idToOrderMap = productIds.associateBy({ it.productId }, { it.position })

    // Products of any other type are left out of both queries.
    val inAppProductsIds = productIds.filter {
        it.type == "in-app"
    }
    val subsProductIds = productIds.filter {
        it.type == "subs"
    }

    val (inAppProductsDetails, subsProductsDetails) = productQueryMerger(inAppProductsIds, subsProductIds)

    // Combine both lists & return
    return (inAppProductsDetails.plus(subsProductsDetails))
        .sortedWith(compareBy { idToOrderMap[it.productId] ?: Int.MAX_VALUE })
        .toMutableList()
}
