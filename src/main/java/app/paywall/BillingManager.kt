/*
 * Wraps a Play Billing client for the paywall: it builds and connects the client, loads
 * subscription product details, starts purchases and restores an existing subscription.
 * startConnection must run first, since it creates the shared billingClient and stores the three
 * callbacks that the listener methods later invoke. Purchase results come back through
 * onPurchasesUpdated, which passes a completed purchase or a failure message to those stored
 * callbacks. Queries run in a private IO coroutine scope and hand their results to per-call
 * callbacks.
 */
package app.paywall

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.ads2.SingletonHolder
import app.model.PaywallProduct
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class BillingManager(private val activity: Activity) : BillingClientStateListener,
    PurchasesUpdatedListener {

    /**
     * Built only by the first startConnection call; the other methods read it, so calling them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClient
    /**
     * SupervisorJob keeps one failed query from cancelling the others, and the empty handler
     * silently drops exceptions thrown inside launched coroutines.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })
    private var setupFinishedCallback: () -> Unit = {}
    private var purchasesUpdatedCallback: (purchase: Purchase) -> Unit = {}
    private var purchasesFailedCallback: (message: String) -> Unit = {}

    fun startConnection(
        onBillingSetupFinished: () -> Unit,
        onPurchasesUpdated: (purchase: Purchase) -> Unit,
        onPurchasesFailed: (message: String) -> Unit
    ) {
        // Callbacks are replaced on every call, even when the client already exists, so only the
        // latest caller receives billing events.
        this.setupFinishedCallback = onBillingSetupFinished
        this.purchasesUpdatedCallback = onPurchasesUpdated
        this.purchasesFailedCallback = onPurchasesFailed

        if (!::billingClient.isInitialized) {
            billingClient =
                BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build()
            billingClient.startConnection(this)
        } else {
            // A repeat call runs the setup callback at once without checking whether the
            // connection has finished.
            onBillingSetupFinished()
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Runs whatever the response code, so a failed setup also reaches the setup callback.
        setupFinishedCallback()
    }

    fun launchPurchaseFlow(activity: FragmentActivity, product: ProductDetails) {
        val builder = ProductDetailsParams.newBuilder().setProductDetails(product)
        // "subs" is the value of BillingClient.ProductType.SUBS; every other type is sent without
        // an offer token.
        val productList: List<ProductDetailsParams> = if (product.productType == "subs") {
            // Subscriptions need the first offer that carries a token
            val token = product.subscriptionOfferDetails?.firstOrNull { !it?.offerToken.isNullOrBlank() }?.offerToken ?: ""
            builder.setOfferToken(token)
            listOf(
                builder.build()
            )
        } else {
            listOf(
                builder.build()
            )
        }
        val flowParams =
            BillingFlowParams.newBuilder().setProductDetailsParamsList(productList).build()
        // The returned result is not used; the purchase outcome arrives later in
        // onPurchasesUpdated.
        billingClient.launchBillingFlow(activity, flowParams)
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult, purchases: List<Purchase>?
    ) {
        // Only the first purchase in the list is handled.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null && purchases.isNotEmpty()) {
            val purchase = purchases.first()
            // Pending purchases reach no callback here.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // The success callback runs before the consume and acknowledge requests, whose
                // results are ignored.
                purchasesUpdatedCallback(purchase)
                val params = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken).build()
                billingClient.consumeAsync(params) { _, _ -> }
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
                            .build()
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams) { responseCode -> }
                }
            }
        }
        if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            purchasesFailedCallback("User canceled")
        }
        // This check is independent of the two above, so any non-empty debug message reaches the
        // failure callback whatever the response code.
        if (billingResult.debugMessage.isNotEmpty()) {
            purchasesFailedCallback(billingResult.debugMessage)
        }
    }

    override fun onBillingServiceDisconnected() {

    }

    fun fetchProductDetails(
        products: List<PaywallProduct>,
        callback: (details: List<ProductDetails>) -> Any?
    ) {
        // The callback runs on an IO thread, and product details are always queried as
        // subscriptions.
        scope.launch(Dispatchers.IO) {
            val details = queryProductDetails(
                billingClient = billingClient,
                products = products,
                productType = BillingClient.ProductType.SUBS
            )
            callback(details)
        }
    }

    suspend fun queryProductDetails(
        billingClient: BillingClient,
        products: List<PaywallProduct>,
        productType: String
    ): List<ProductDetails> {
        // An empty product list returns at once without calling the billing client.
        if (products.isEmpty()) return emptyList()
        val productList = products.map { product ->
            QueryProductDetailsParams.Product.newBuilder().setProductId(product.productId)
                .setProductType(productType).build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        // Suspends until the library's callback delivers the list; the billing result is ignored
        // and cancelling the coroutine does not stop the query.
        return suspendCancellableCoroutine { continuation ->
            billingClient.queryProductDetailsAsync(params) { _, result ->
                continuation.resume(result)
            }
        }
    }

    /** Hands callback the first subscription Play reports as purchased, or null when there is none. */
    fun restorePurchases(callback: (purchase: Purchase?) -> Any?) {
        scope.launch {
            val queryPurchaseParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            // Only subscriptions are queried and the response code is ignored.
            billingClient.queryPurchasesAsync(queryPurchaseParams) { _, result ->
                callback(result.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED })
            }
        }
    }

    companion object : SingletonHolder<BillingManager>(BillingManagerFactory)

}
