package subscription

import android.content.Intent
import android.net.Uri
import com.lanvirix.android.mathsolver.ui.setting.manage.ManageSubscriptionActivity

/**
 * Cancel: a subscription is cancelled in Play's subscriptions page, which this opens for the app's
 * package once the ad has closed.
 */
class CancelAdClosedAction(private val activity: ManageSubscriptionActivity) : () -> Unit {
    override fun invoke() {
        val uri = Uri.parse("https://play.google.com/store/account/subscriptions").buildUpon()
            .appendQueryParameter("package", activity.packageName).build()
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
