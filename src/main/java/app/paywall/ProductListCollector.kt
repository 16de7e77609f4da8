/*
 * Loads product details on the IO dispatcher, then calls onProductsFetched on the main dispatcher
 * so it can update the UI; it returns only after the callback has run.
 */
package app.paywall

import app.model.PaywallProduct
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BillingManager.productListCollector(
    productIds: List<PaywallProduct>,
    onProductsFetched: (List<ProductDetails>) -> Unit
) {
    val productList = withContext(Dispatchers.IO) {
        loadProductsCoroutine(productIds)
    }
    withContext(Dispatchers.Main) {
        onProductsFetched(productList)
    }
}
