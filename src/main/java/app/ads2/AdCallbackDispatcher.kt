/*
 * Routes full-screen ad events to an InterstitialManager when kind is 0 and otherwise to a
 * RewardAdManager, so target must match kind or the cast throws. Showing clears the held ad, and
 * dismissal or a failed show reports back and then starts a fresh load.
 */
package app.ads2

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AdCallbackDispatcher(
    private val kind: Int,
    private val target: Any
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            // Clearing loadedAd before launchShowCoroutine lets the load go ahead, since that
            // coroutine returns early while an ad is held.
            0 -> (target as InterstitialManager).run { loadedAd = null; onAdClosedListener(); launchShowCoroutine() }
            else -> (target as RewardAdManager).run { onRewardResult(true); RewardAdManager.preloadRewardAd(this) }
        }
    }

    /**
     * An interstitial that fails to show is released and reported as closed, as on dismissal.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (kind) {
            1 -> (target as RewardAdManager).run { onRewardResult(false); RewardAdManager.preloadRewardAd(this) }
            0 -> onAdDismissedFullScreenContent()
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (kind) {
            0 -> (target as InterstitialManager).loadedAd = null
            else -> (target as RewardAdManager).rewardAd = null
        }
    }
}
