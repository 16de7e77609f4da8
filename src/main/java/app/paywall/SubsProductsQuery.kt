/*
 * Requests product details for the given products as the subscription product type.
 */
package app.paywall

import app.model.PaywallProduct
import com.android.billingclient.api.BillingClient

internal suspend fun BillingManager.subsProductsQuery(subs: List<PaywallProduct>) =
    queryProductDetails(billingClient, subs, BillingClient.ProductType.SUBS)
