package app.paywall

import analytics.paywall.PaywallPlacement
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.VerifyReceipt
import com.lanvirix.android.mathsolver.ui.base.BaseActivity

/**
 * The premium state for the screens to observe: whether ConsentState holds a verified purchase,
 * read again whenever a screen starts observing and whenever refresh() is called.
 */
object PaywallFragmentCompanion {
    private val proStatus = object : MutableLiveData<Boolean>(ConsentState.isPro()) {
        override fun onActive() = refresh()
    }

    @JvmStatic
    fun getProStatus(): LiveData<Boolean> = proStatus

    /**
     * Sets the premium state: receipt is a purchase the server has just verified, null that no
     * purchase stands any more.
     */
    @JvmStatic
    fun setPremium(receipt: VerifyReceipt?) {
        ConsentState.holder.set(receipt?.let { ConsentState(it) })
        refresh()
    }

    /** Publishes ConsentState's current state if it changed. */
    @JvmStatic
    fun refresh() {
        val isPro = ConsentState.isPro()
        if (proStatus.value != isPro) proStatus.postValue(isPro)
    }

    /** Opens the paywall from a "PRO" badge; the result changes nothing here. */
    @JvmStatic
    fun open(activity: BaseActivity) {
        activity.observer.launchPaywall(PaywallPlacement.BADGE, {}, false)
    }
}
