/*
 * Builds a BillingManager for an Activity and can be passed around as a plain function.
 */
package app.paywall

import android.app.Activity

object BillingManagerFactory : (Activity) -> BillingManager {
    override fun invoke(activity: Activity) = BillingManager(activity)
}
