/*
 * Loads and holds one rewarded ad through RewardLoadCallback. AdCallbackDispatcher clears the ad
 * when it is shown and reports through onRewardResult, true on dismissal and false on a failed
 * show, then preloads the next one.
 */
package app.ads2

import android.app.Activity
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import app.ads.AdConfigKey
import app.model.AdConfig
import app.paywall.ConsentState

class RewardAdManager(private var activity: Activity) {
    var rewardAd: RewardedAd? = null
    var onRewardResult: (Boolean) -> Unit = {}

    fun loadRewardAd(onAdLoaded: () -> Unit) {
        val isProUser = ConsentState.isPro()
        if (isProUser) {
            // Pro users get no load, and onAdLoaded is not called.
            return
        }
        // An ad already held completes at once without a new request.
        rewardAd?.let { return onAdLoaded() }
        val currentActivity = activity
        val baseActivity = currentActivity as? BaseActivity
        // Config comes only from a BaseActivity's settings, so any other activity falls back to
        // the default unit id.
        val rewardConfig = baseActivity?.settings?.get(AdConfigKey.ADS_CONFIG, AdConfig::class.java)?.rewardAd
        val adRequest = AdRequest.Builder().build()
        val adUnitId = rewardConfig?.adUnitId ?: run { "ca-app-pub-0000000000000000/0000000003" }
        val loadCallback = RewardLoadCallback(this, onAdLoaded)
        RewardedAd.load(activity, adUnitId, adRequest, loadCallback)
    }

    companion object : SingletonHolder<RewardAdManager>(RewardAdManagerFactory) {
        // Loads use the screen that asks last, not a first screen that may have closed since.
        override fun getInstance(activity: Activity) = super.getInstance(activity).also { it.activity = activity }

        fun preloadRewardAd(manager: RewardAdManager) {
            manager.loadRewardAd {}
        }
    }
}
