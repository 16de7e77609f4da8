// Stand-in for the AppsFlyer purchase connector (com.appsflyer:purchase-connector): not served by the registry
// (af-android-sdk is served and used; it holds neither com.appsflyer.api nor com.appsflyer.internal.models).
// It builds and starts observing, but no store purchase is ever seen or validated here, so the
// validation listeners are never called.
package com.appsflyer.api

import android.content.Context
import com.appsflyer.internal.models.InAppPurchaseValidationResult
import com.appsflyer.internal.models.SubscriptionValidationResult

interface PurchaseClient {
    fun startObservingTransactions()

    interface InAppPurchaseValidationResultListener {
        fun onResponse(result: Map<String, InAppPurchaseValidationResult>?)
        fun onFailure(result: String, error: Throwable?)
    }

    interface SubscriptionPurchaseValidationResultListener {
        fun onResponse(result: Map<String, SubscriptionValidationResult>?)
        fun onFailure(result: String, error: Throwable?)
    }

    class Builder(context: Context, store: Store) {
        fun logSubscriptions(logSubscriptions: Boolean) = this
        fun autoLogInApps(autoLogInApps: Boolean) = this
        fun setSandbox(sandbox: Boolean) = this
        fun setSubscriptionValidationResultListener(listener: SubscriptionPurchaseValidationResultListener) = this
        fun setInAppValidationResultListener(listener: InAppPurchaseValidationResultListener) = this

        fun build(): PurchaseClient = object : PurchaseClient {
            override fun startObservingTransactions() = Unit
        }
    }
}
