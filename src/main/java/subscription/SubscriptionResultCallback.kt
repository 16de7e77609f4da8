package subscription

import com.android.billingclient.api.Purchase
import com.lanvirix.android.mathsolver.ui.setting.manage.ManageSubscriptionActivity

/**
 * The subscription Play reports for this user: its product ids become the screen's status text,
 * empty when there is none.
 */
class SubscriptionResultCallback(private val activity: ManageSubscriptionActivity) : (Purchase?) -> Any? {
    override fun invoke(purchase: Purchase?): Any? {
        activity.statusText = purchase?.products?.joinToString().orEmpty()
        return null
    }
}
