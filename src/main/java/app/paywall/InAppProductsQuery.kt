/*
 * Requests product details for the given products as the in-app (one-time) product type.
 */
package app.paywall

import app.model.PaywallProduct
import com.android.billingclient.api.BillingClient

internal suspend fun BillingManager.inAppProductsQuery(inApps: List<PaywallProduct>) =
    queryProductDetails(billingClient, inApps, BillingClient.ProductType.INAPP)
