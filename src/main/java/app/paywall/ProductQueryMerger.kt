/*
 * Runs the in-app and subscription queries at the same time and returns both lists; if either
 * query throws, coroutineScope cancels the other and rethrows.
 */
package app.paywall

import app.model.PaywallProduct
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun BillingManager.productQueryMerger(
    inApps: List<PaywallProduct>,
    subs: List<PaywallProduct>
): Pair<List<ProductDetails>, List<ProductDetails>> = coroutineScope {
    val inAppJob = async { inAppProductsQuery(inApps) }
    val subsJob = async { subsProductsQuery(subs) }
    inAppJob.await() to subsJob.await()
}
