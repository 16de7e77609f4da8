/*
 * Stores a loaded app-open ad in its manager. onLoaded runs on success and on failure, and a
 * failure leaves appOpenAd unchanged.
 */
package app.ads2

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

internal class AppOpenLoadCallback(private val manager: AppOpenManager, private val onLoaded: () -> Any) :
    AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        manager.appOpenAd = ad
        onLoaded()
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        onLoaded()
    }
}
