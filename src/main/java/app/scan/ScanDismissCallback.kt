/*
 * Works as a no-argument callback for ScanFragment. Index 0 forwards to onFinishCallback, and any
 * other index fades the scan counter out over 200 ms and hides it when the fade ends.
 */
package app.scan

import androidx.core.view.isVisible

class ScanDismissCallback(private val index: Int, private val context: ScanFragment) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> context.onFinishCallback?.invoke()
            else -> {
                val v = context.binding.viewScanCounter
                if (v.isVisible) {
                    v.animate().alpha(0f).setDuration(200).withEndAction { v.isVisible = false }.start()
                }
            }
        }
    }
}
