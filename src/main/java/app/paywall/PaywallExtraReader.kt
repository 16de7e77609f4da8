/*
 * Reads a string extra from the paywall activity's intent: type 0 gives the placement, any other
 * type the code, and a missing extra gives an empty string.
 */
package app.paywall

import com.lanvirix.android.mathsolver.ui.paywall.PaywallActivity

class PaywallExtraReader(private val activity: PaywallActivity, private val type: Int) : (() -> String) {
    override fun invoke(): String {
        return when (type) {
            0 -> activity.intent.getStringExtra("paywall_placement") ?: ""
            else -> activity.intent.getStringExtra("paywall_code") ?: ""
        }
    }
}
