package app.compat

import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.media3.common.FlagSet
import androidx.media3.common.Player
import androidx.media3.common.text.Cue
import com.android.billingclient.api.BillingResult
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.rewarded.RewardItem

/**
 * Behaviour is chosen by type. The app's cases are no-op listeners: the rewarded-ad listener
 * (PaywallClickListener passes type 12; the reward itself is granted when the ad closes), the
 * MobileAds initialization listener, an activity-result callback and the billing acknowledge and
 * consume listeners. R8 had merged media3 mapping lambdas in here too; those on media3's public API
 * are kept in invoke (2 player events from a flag set, 4 a class's simple name,
 * 10/11 a cue from and to a Bundle). R8 had also merged media3 extension loaders, list mappers and
 * releasers, Facebook SDK feature callbacks and an app camera-event no-op; those work on library
 * internals with no public API (the Facebook SDK is not a dependency) or an interface not in the
 * tree, nothing in the app reaches them, and they are left out.
 */
class DispatchHandler(val type: Int) : (Any?) -> Any?, OnUserEarnedRewardListener,
    OnInitializationCompleteListener, ActivityResultCallback<Boolean> {

    override fun invoke(value: Any?): Any? = when (type) {
        2 -> Player.Events(value as FlagSet)
        4 -> value!!.javaClass.simpleName
        10 -> Cue.fromBundle(value as Bundle)
        else -> (value as Cue).toBundle()
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
    }

    override fun onInitializationComplete(status: InitializationStatus) {
    }

    override fun onActivityResult(result: Boolean) {
    }

    companion object {
        @JvmStatic
        fun onBillingResult(result: BillingResult) {
        }

        @JvmStatic
        fun onBillingResultWithToken(billingResult: BillingResult, token: String) {
        }
    }
}
