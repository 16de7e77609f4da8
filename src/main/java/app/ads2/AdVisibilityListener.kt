/*
 * Shows the container while an ad is loaded or open, and hides it when the ad closes or fails to
 * load.
 */
package app.ads2

import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdVisibilityListener(private val adView: AdContainerView) : AdListener() {
    override fun onAdClosed() {
        adView.visibility = View.GONE
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        adView.visibility = View.GONE
    }

    override fun onAdClicked() = Unit

    override fun onAdLoaded() {
        adView.visibility = View.VISIBLE
        // Runs after the container is visible, and onAdLoaded must already be assigned.
        adView.onAdLoaded.invoke()
    }

    override fun onAdOpened() {
        adView.visibility = View.VISIBLE
    }
}
