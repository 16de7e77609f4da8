/*
 * A click handler that opens the paywall from the manage-subscription activity; the clicked view
 * is not used.
 */
package subscription

import android.view.View
import com.lanvirix.android.mathsolver.ui.setting.manage.ManageSubscriptionActivity
import app.paywall.PaywallFragmentCompanion

/** Premium: opens the paywall. */
class PremiumClickAction(private val activity: ManageSubscriptionActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        PaywallFragmentCompanion.open(activity)
    }
}
