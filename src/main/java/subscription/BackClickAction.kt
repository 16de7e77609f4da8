/*
 * A view click handler that closes the manage-subscription activity; the clicked view is ignored.
 */
package subscription

import android.view.View
import com.lanvirix.android.mathsolver.ui.setting.manage.ManageSubscriptionActivity

/** Back: leaves the manage-subscription screen. */
class BackClickAction(private val activity: ManageSubscriptionActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.finish()
    }
}
