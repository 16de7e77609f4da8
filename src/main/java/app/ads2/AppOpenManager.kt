/*
 * Holds one app-open ad per manager and loads another through AppOpenLoadCallback when none is
 * held and the remote config allows it. AdEventDispatcher clears the ad on dismissal and calls
 * loadAppOpenAd again.
 */
package app.ads2

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.analytics.FirebaseAnalytics
import app.paywall.ConsentState

class AppOpenManager(val activity: Activity) {
    var appOpenAd: AppOpenAd? = null
    var loadInProgress = false
    val analytics: FirebaseAnalytics =
        FirebaseAnalytics.getInstance(activity)

    companion object : SingletonHolder<AppOpenManager>(AppOpenManagerFactory) {
        fun loadAppOpenAd(manager: AppOpenManager) {
            val onAdLoaded = {}
            // Loads when no ad is held and shouldLoadAd allows it.
            val shouldLoad = (manager.run { appOpenAd != null } == false && shouldLoadAd())
            if (!shouldLoad) {
                // When an ad is held or loading is disallowed, the call ends through the empty
                // completion callback.
                return onAdLoaded()
            }
            val loadCallback = AppOpenLoadCallback(manager, onAdLoaded)
            val adRequest = AdRequest.Builder().build()
            val adUnitId = adsConfig()?.appOpen?.adUnitId ?: run { "ca-app-pub-0000000000000000/0000000002" }
            // A null application ends the call without loading and without running the callback.
            val application = (manager.run { activity }).run { application } ?: return
            AppOpenAd.load(application, adUnitId, adRequest, loadCallback)
        }

        fun shouldLoadAd(): Boolean {
            // With no app-open config this yields true. With a config, loading is allowed only for
            // a non-pro user when hasShow is true.
            return adsConfig()?.appOpen?.run {
                val proUser = ConsentState.isPro()
                proUser.not() && hasShow == true
            } ?: true
        }
    }
}
