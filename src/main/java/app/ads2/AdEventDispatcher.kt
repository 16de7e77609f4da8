/*
 * Full-screen callback for one of two owners, chosen by the public constructors: an AppOpenManager
 * with a dismissal lambda (kind 0), or a mediation adapter with its interstitial listener (kind
 * 1). For app-open ads, loadInProgress is true from showing until dismissal, and dismissal clears
 * the ad and starts the next load.
 */
package app.ads2

import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.mediation.MediationInterstitialListener

class AdEventDispatcher private constructor(
    val kind: Int,
    val target: Any,
    val callback: Any,
) : FullScreenContentCallback() {
    constructor(adapter: AbstractAdViewAdapter, listener: MediationInterstitialListener) : this(1, adapter, listener)

    constructor(manager: AppOpenManager, onAdDismissed: () -> Unit) : this(0, manager, onAdDismissed)

    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            0 -> (target as AppOpenManager).run {
                // appOpenAd is cleared first because loadAppOpenAd returns without loading while
                // an ad is held.
                appOpenAd = null
                loadInProgress = false
                AppOpenManager.loadAppOpenAd(this)
                (callback as () -> Unit)()
            }
            else -> (callback as MediationInterstitialListener).onAdClosed(target as AbstractAdViewAdapter)
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (kind) {
            // A failed app-open show keeps the ad and only runs the dismissal lambda, so the
            // caller still continues.
            0 -> (callback as () -> Unit)()
            else -> Unit
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (kind) {
            0 -> (target as AppOpenManager).loadInProgress = true
            else -> (callback as MediationInterstitialListener).onAdOpened(target as AbstractAdViewAdapter)
        }
    }
}
