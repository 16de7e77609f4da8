/*
 * Shows a paywall dialog offering an unlimited upgrade or a rewarded ad. onViewCreated starts
 * loading a rewarded ad and wires the close, upgrade and watch-ad buttons to PaywallClickListener
 * instances, whose index picks the action. It also starts a countdown that writes its text into
 * tvMessage. A granted reward comes back through onWatchAdsRewarded, which logs it, raises a
 * stored bonus count by one and reports REQUEST_WATCH_ADS to the host. Host callbacks fire from
 * dismiss, and onDismiss stops the countdown timer.
 */
package app.scan

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ads2.InterstitialManager
import app.ads2.RewardAdManager
import com.lanvirix.android.mathsolver.databinding.DialogPaywallBinding
import app.models.AnalyticsLogger
import app.database3.ConstantSupplier
import app.util.hide
import app.util.setOnSafeClickListener
import javax.inject.Inject
import scan.ScanParam
import scan.ScanEvent
import scan.ScanTrackingManager
import review.HiltDialogFragmentBase

internal class PaywallDialogFragment : HiltDialogFragmentBase(0) {

    /**
     * Set by the host. It gets REQUEST_PAYWALL from the upgrade button and REQUEST_WATCH_ADS after
     * a reward. While it is null, the action is dropped but the dialog still closes.
     */
    var onScanCounterActionRequested: ((PaywallAction) -> Unit)? = null
    var onDismissCallback: (() -> Unit)? = null
    @Inject
    lateinit var freeScanCounterManager: ScanQuota
    @Inject
    lateinit var scanTrackingManager: ScanTrackingManager
    lateinit var binding: DialogPaywallBinding
    /**
     * Created on first access to value. Both onViewCreated and onDismiss cast the result to
     * MidnightCountdown, so anything else here throws a ClassCastException.
     */
    val timerHolder: Lazy<Any?> = lazy(ConstantSupplier(18))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogPaywallBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        RewardAdManager.getInstance(requireActivity())?.loadRewardAd(ScanActionCallback(this, 0))
        val interstitialManager = InterstitialManager.getInstance(requireActivity())
        // When an interstitial is already loaded, the watch-ad button and its label are hidden.
        if (interstitialManager?.loadedAd != null) {
            binding.btnWatchAd.hide()
            binding.tvWatchAd.hide()
        }
        binding.imgClose.setOnSafeClickListener(PaywallClickListener(this, 1))
        binding.btnGetUnlimited.setOnSafeClickListener(PaywallClickListener(this, 2))
        binding.btnWatchAd.setOnSafeClickListener(PaywallClickListener(this, 3))
        (timerHolder.value as MidnightCountdown).startCountdown(
            PaywallClickListener(this, 0),
            ScanActionCallback(this, 1)
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of zero leaves the screen behind the dialog undimmed.
        dialog.window?.let { it.attributes.dimAmount = 0.0f }
        return dialog
    }

    override fun dismiss() {
        // The host callback runs before the dialog is torn down, on every path that calls dismiss:
        // close, upgrade and reward.
        onDismissCallback?.invoke()
        super.dismiss()
    }

    fun onWatchAdsRewarded() {
        val analyticsContext = scanTrackingManager.analyticsContext
        scanTrackingManager.analyticsLogger.logEvent(
            ScanEvent.REWARDED_ADS_CLICKED,
            AnalyticsLogger.buildParams(
                ScanParam.USER_TYPE to analyticsContext.userType.value,
                ScanParam.IS_AUTHEN to analyticsContext.isAuthentication.value
            )
        )
        val counterManager = freeScanCounterManager
        counterManager.resetDailyCounterIfNeeded()
        val localRepository = counterManager.localRepository
        // A missing key reads as 0, so the first reward stores 1. commit writes synchronously, so
        // the new count is saved before the host is notified.
        val remaining = localRepository.preferences.getInt("bonus_ads_remaining", 0) + 1
        val editor = localRepository.preferences.edit()
        editor.putInt("bonus_ads_remaining", remaining)
        editor.commit()
        onScanCounterActionRequested?.invoke(PaywallAction.REQUEST_WATCH_ADS)
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val countdown = timerHolder.value as MidnightCountdown
        // Cancelling stops further countdown updates to tvMessage once the dialog is gone.
        countdown.timer?.cancel()
        countdown.timer = null
    }
}
