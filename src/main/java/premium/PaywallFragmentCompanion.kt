package premium

import analytics.paywall.PaywallPlacement
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.paywall.ConsentState
import com.lanvirix.android.mathsolver.ui.base.BaseActivity

/**
 * The user's pro status as screens observe it (BaseActivity re-runs its init task on each change),
 * and the paywall opened from a "PRO" badge.
 */
object PaywallFragmentCompanion {
    private val proStatus = MutableLiveData(ConsentState.isPro())

    @JvmStatic
    fun getProStatus(): LiveData<Boolean> = proStatus

    /** Opens the paywall from the badge; the result changes nothing here. */
    @JvmStatic
    fun open(activity: BaseActivity) {
        activity.observer.launchPaywall(PaywallPlacement.BADGE, {}, false)
    }
}
