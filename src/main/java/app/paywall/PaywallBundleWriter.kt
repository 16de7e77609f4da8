/*
 * Writes into a Bundle which paywall screen the caller came from (index 0 the discount screen, any
 * other index the regular one) and the purchase flag.
 */
package app.paywall

import android.os.Bundle

class PaywallBundleWriter(
    private val index: Int,
    private val hasPurchased: Boolean
) : (Bundle) -> Unit {
    override fun invoke(p1: Bundle) {
        when (index) {
    0 -> p1.apply {
        putString("from_screen", "PaywallDiscountFragment")
        p1.putBoolean("has_purchased_from_paywall", hasPurchased)
    }

    else -> p1.apply {
        putString("from_screen", "PaywallFragment")
        p1.putBoolean("has_purchased_from_paywall", hasPurchased)
    }
}
    }
}
