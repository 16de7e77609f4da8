package app.scan

import androidx.core.view.isVisible

internal class ScanActionCallback(val owner: PaywallDialogFragment, val caseIndex: Int): () -> Unit {

    /**
     * Case 0 (the rewarded ad has loaded) reveals the watch-ad button and label. Case 1 (the
     * countdown reached midnight, when the free scans come back) closes the dialog. Every other
     * index (the interstitial shown in place of a missing rewarded ad has closed) grants the
     * watch-ad reward.
     */
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                with(owner.binding) {
                    btnWatchAd.isVisible = true
                    tvWatchAd.isVisible = true
                }
            }
            1 -> {
                owner.dismiss()
            }
            else -> {
                owner.onWatchAdsRewarded()
            }
        }
    }
}
