/*
 * Decides whether to show an interstitial and keeps one loaded for the next request.
 * showInterstitial does one of three things: it skips and calls the listener at once, it shows the
 * held ad and leaves the listener for AdCallbackDispatcher to call on dismissal, or it starts a
 * load and calls the listener. launchShowCoroutine loads with a delay that grows with retryCount,
 * and InterstitialLoadCallback stores the result in loadedAd.
 */
package app.ads2

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.math.pow
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.paywall.ConsentState

class InterstitialManager(private var activity: Activity) {
    var loadedAd: InterstitialAd? = null
    private val analytics = FirebaseAnalytics.getInstance(activity)
    private var lastShownTime: Long = 0L
    var onAdClosedListener: () -> Unit = {}
    /**
     * Main-thread scope whose SupervisorJob keeps one failed launch from cancelling later ones,
     * and the handler discards their exceptions.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })
    var retryCount = 0

    fun showInterstitial(onAdClosedListener: () -> Unit) {
        // The ad is skipped for a pro user, or unless more than interval seconds (default 30) have
        // passed and hasShow is true. For example, 20 s after a show with interval 30 it is
        // skipped. No interstitial config means no skip.
        val skipAd = (adsConfig()?.interstitial?.run {
            val proUser = ConsentState.isPro()
            // lastShownTime starts at 0, so before the first show the elapsed time is the whole
            // epoch offset in seconds.
            val timePassed = (System.currentTimeMillis() - lastShownTime) / 1000L
            val intervalReached = timePassed > (interval ?: 30)
            proUser || (intervalReached && hasShow == true).not()
        } ?: false)

        if (skipAd) {
            return onAdClosedListener()
        }
        loadedAd?.run {
            this@InterstitialManager.onAdClosedListener = onAdClosedListener
            show(activity)
            // The show time is taken when show is called, not when the ad closes.
            lastShownTime = System.currentTimeMillis()
            loadedAd?.onPaidEventListener = OnPaidEventListener { }
        } ?: run {
            // No ad is held, so this starts a load for next time and lets the caller go on at
            // once.
            launchShowCoroutine()
            onAdClosedListener()
        }
    }

    // Loads the next interstitial, backing off exponentially with the number of loads so far
    fun launchShowCoroutine() = scope.launch {
        val config = adsConfig()?.interstitial ?: return@launch
        if (ConsentState.isPro()) return@launch
        loadedAd?.run { return@launch }
        if (config.hasShow != true) return@launch
        // Backoff example: retryCount 3 and baseTime 1000 give 2^3*1000 = 8000 ms, while the first
        // load waits 0 ms.
        val delayMillis = when (retryCount) {
            0 -> 0L
            else -> (2.0.pow(retryCount) * (config.baseTime ?: 1000)).toLong()
        }
        delay(delayMillis)
        val adRequest = AdRequest.Builder().build()
        // The unit id is read again after the delay, so a config change made during the wait is
        // picked up.
        val adUnitId = adsConfig()?.interstitial?.adUnitId ?: run { "ca-app-pub-0000000000000000/0000000001" }
        // activity is read at load time, after getInstance may have replaced it.
        InterstitialAd.load(activity, adUnitId, adRequest, InterstitialLoadCallback(this@InterstitialManager, config))
    }

    companion object : SingletonHolder<InterstitialManager>(InterstitialManagerFactory) {
        // Ads load and show on the screen that asks last, not a first screen that may have closed.
        override fun getInstance(activity: Activity) = super.getInstance(activity).also { it.activity = activity }
    }
}
