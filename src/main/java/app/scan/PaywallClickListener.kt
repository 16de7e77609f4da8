package app.scan

import android.view.View
import app.ads2.InterstitialManager
import app.ads2.RewardAdManager
import app.billing.PremiumManager
import app.compat.DispatchHandler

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
                owner.onUnlockListener?.invoke(PaywallAction.REQUEST_PAYWALL)
                owner.dismiss()
            }
            3 -> {
                arg as View
                if (RewardAdManager.getInstance(owner.requireActivity())?.rewardedAd != null) {
                    val manager = RewardAdManager.getInstance(owner.requireActivity())
                    if (manager != null) {
                        val onAdsClosedListener = PaywallClickListener(owner, 4)
                        // This is true whenever a PremiumManager instance exists. The ad is then
                        // skipped, the reward is granted at once, and the rewarded ad is reloaded.
                        val adsDisabled: Boolean? = if (PremiumManager.getInstance() != null) true else null
                        if (manager.rewardedAd != null && adsDisabled != true) {
                            manager.onAdsClosedListener = onAdsClosedListener
                            manager.rewardedAd?.b(manager.activity, DispatchHandler(12))
                        } else {
                            onAdsClosedListener.invoke(false)
                            RewardAdManager.reload(manager)
                        }
                    }
                } else {
                    // No rewarded ad loaded: fall back to the interstitial ad.
                    InterstitialManager.getInstance(owner.requireActivity())
                        ?.showThenAction(PaywallCallback(owner, 2))
                }
            }
            else -> {
                arg as Boolean
                owner.onWatchAdsRewarded()
            }
        }
    }
}
