package ads

import android.app.Activity
import android.view.View
import app.ads2.InterstitialManager

/**
 * A click that first shows an interstitial and runs onAdClosed once it closes (at once when no ad
 * is shown).
 */
class AdClickAction(private val activity: Activity, private val onAdClosed: () -> Unit) : (View) -> Unit {
    override fun invoke(view: View) {
        InterstitialManager.getInstance(activity).showInterstitial(onAdClosed)
    }
}
