package app.scan

import android.view.View
import app.ads2.InterstitialManager
import app.ads2.RewardAdManager
import app.paywall.ConsentState

/**
 * Click and callback handler for [PaywallDialogFragment]; [index] selects the action.
 */
internal class PaywallClickListener(
    private val owner: PaywallDialogFragment,
    private val index: Int
) : Function1<Any?, Unit> {
    /**
     * Behaviour depends on index: 0 shows countdown text, 1 closes, 2 opens the paywall, 3 starts
     * the watch-ad flow, and anything else grants the ad reward. A wrong argument type throws
     * ClassCastException.
     */
    override fun invoke(arg: Any?) {
        when (index) {
            0 -> owner.binding.tvMessage.text = arg as String
            1 -> {
                arg as View
                owner.dismiss()
            }
            2 -> {
                arg as View
                // The listener runs before dismiss(), so it fires before onDismissCallback.
                owner.onScanCounterActionRequested?.invoke(PaywallAction.REQUEST_PAYWALL)
                owner.dismiss()
            }
            3 -> {
                arg as View
                if (RewardAdManager.getInstance(owner.requireActivity())?.rewardAd != null) {
                    val manager = RewardAdManager.getInstance(owner.requireActivity())
                    if (manager != null) {
                        val onAdsClosedListener = PaywallClickListener(owner, 4)
                        // This is true for a pro user. The ad is then skipped, the reward is granted
                        // at once, and the rewarded ad is reloaded.
                        val adsDisabled: Boolean? = if (ConsentState.isPro()) true else null
                        if (manager.rewardAd != null && adsDisabled != true) {
                            manager.onRewardResult = onAdsClosedListener
                            manager.rewardAd?.show(owner.requireActivity()) {}
                        } else {
                            onAdsClosedListener.invoke(false)
                            RewardAdManager.preloadRewardAd(manager)
                        }
                    }
                } else {
                    // No rewarded ad loaded: fall back to the interstitial ad.
                    InterstitialManager.getInstance(owner.requireActivity())
                        ?.showInterstitial(ScanActionCallback(owner, 2))
                }
            }
            else -> {
                arg as Boolean
                owner.onWatchAdsRewarded()
            }
        }
    }
}
