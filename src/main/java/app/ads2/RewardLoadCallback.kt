/*
 * Stores a loaded rewarded ad with its kind-1 AdCallbackDispatcher, then runs onLoaded. A failed
 * load reports false to the current onRewardResult and clears the ad before running onLoaded.
 */
package app.ads2

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

internal class RewardLoadCallback(private val manager: RewardAdManager, private val onLoaded: () -> Any) : RewardedAdLoadCallback() {
    override fun onAdLoaded(ads: RewardedAd) {
        manager.rewardAd = ads
        ads.fullScreenContentCallback = AdCallbackDispatcher(1, manager)
        onLoaded()
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        manager.onRewardResult(false)
        manager.rewardAd = null
        onLoaded()
    }
}
