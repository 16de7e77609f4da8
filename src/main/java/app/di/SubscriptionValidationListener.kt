/*
 * Receives subscription validation results from the purchase client; successful responses are
 * ignored, and failures only print the throwable's stack trace.
 */
package app.di

import com.appsflyer.api.PurchaseClient
import com.appsflyer.internal.models.SubscriptionValidationResult

class SubscriptionValidationListener : PurchaseClient.SubscriptionPurchaseValidationResultListener {
    override fun onResponse(result: Map<String, SubscriptionValidationResult>?) {
        // The validation result is not used
    }

    override fun onFailure(result: String, throwable: Throwable?) {
        throwable?.printStackTrace()
    }
}
