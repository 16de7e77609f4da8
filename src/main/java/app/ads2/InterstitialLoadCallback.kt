/*
 * Handles interstitial loads. Success stores the ad, attaches the kind-0 AdCallbackDispatcher and
 * counts the load, while failure clears loadedAd.
 */
package app.ads2

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import app.model.AdmobConfig

internal class InterstitialLoadCallback(private val manager: InterstitialManager, private val request: AdmobConfig) :
    InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        manager.loadedAd = null
    }

    override fun onAdLoaded(ads: InterstitialAd) {
        val count = manager.retryCount
        // retryCount stops at maxRetry, which is 6 when unset, and this caps the backoff: at 6
        // with baseTime 1000 the delay is 2^6*1000 = 64000 ms.
        if (count < (request.maxRetry ?: kotlin.run { 6 }))
            manager.retryCount = count + 1
        manager.loadedAd = ads
        ads.fullScreenContentCallback = AdCallbackDispatcher(0, manager)
    }
}
