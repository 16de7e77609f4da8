/*
 * Starts a query for the user's in-app purchases and returns at once; onComplete receives the list
 * later.
 */
package app.paywall

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryPurchasesParams

suspend fun BillingManager.queryPurchasesCoroutine(onComplete: (List<Purchase>?) -> Unit) {
    val purchasesResponseListener = PurchasesResponseListener {
        // The billing result is ignored, so onComplete gets whatever list comes back.
        _, purchases ->
        onComplete(purchases)
    }
    billingClient.queryPurchasesAsync(
        QueryPurchasesParams.newBuilder().run {
            setProductType(BillingClient.ProductType.INAPP)
            build()
        },
        purchasesResponseListener
    )
}
