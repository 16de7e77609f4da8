/*
 * Turns the billing library's product-details callback into the result of a suspended coroutine,
 * which receives a copy of the returned list.
 */
package app.paywall

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ProductDetailsListener(
    private val continuation: CancellableContinuation<List<ProductDetails>>,
    context: String
) : ProductDetailsResponseListener {

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: List<ProductDetails>
    ) {
        // A non-OK response resumes with an empty list rather than an exception, so callers cannot
        // tell a failed query from one that found nothing.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            continuation.resume(value = productDetailsList.toList())
        } else {
            continuation.resume(value = emptyList())
        }
    }
}
