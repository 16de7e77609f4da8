/*
 * Serves as the single (Any) -> Unit callback type for ScanFragment's view events: index picks the
 * action and p1 is cast to the type that action expects. The actions are the flash toggle, a
 * Pro-state refresh, zoom events, subject logging, image picking, paywall placements, hiding the
 * discount group and opening the paywall dialog. Any index above 8 handles a PaywallAction coming
 * from that dialog. Passing a p1 of the wrong type for an index throws ClassCastException.
 */
package app.scan

import android.view.View
import analytics.paywall.PaywallPlacement
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.models.CourseLookup
import app.util.ViewUtils
import com.lanvirix.android.mathsolver.R
import kotlinx.coroutines.launch

class ScanViewCallback(
    private val index: Int,
    private val context: ScanFragment,
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (index) {
            0 -> {
                // Here isFlashOn holds the flashlight state. The icon and the torch both
                // follow it.
                context.isFlashOn = context.isFlashOn.not()
                val resource = if (context.isFlashOn) {
                    R.drawable.ic_light_spark
                } else {
                    R.drawable.ic_light_spark_off
                }
                context.binding.flashButton.apply {
                    setImageResource(resource)
                }
                context.binding.cameraView.setFlashLight(context.isFlashOn)
            }

            1 -> {
                val isPro = p1 as Boolean
                context.updateProViews()
            }

            2 -> {
                val zoomValue = p1 as Float
                // emitScanEvent supplies the coroutine block for this zoom value. Because it runs
                // in viewModelScope, it is cancelled with the view model, not with the fragment
                // view.
                context.viewModel.viewModelScope.launch(block = emitScanEvent(context.viewModel, zoomValue))
            }

            3 -> {
                val selectedCode = p1 as Int
                context.viewModel.scanTrackingManager.logSubjectSelected(CourseLookup.of(selectedCode))
            }

            4 -> {
                val isFacebook = p1 as Boolean
                // The picker request is limited to images, and the result goes to whatever
                // callback scanResultLauncher was registered with.
                context.scanResultLauncher.launch(
                    PickVisualMediaRequest(
                        mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly,
                    )
                )
            }

            5 -> {
                val v = p1 as View
                context.showAd(PaywallPlacement.BADGE)
            }

            6 -> {
                val v = p1 as View
                // Dismissing the discount hides both the discount group and the camera view's Pro
                // view.
                ViewUtils.hide(context.binding.viewGroupDiscount)
                context.binding.cameraView.setProViewVisible(false)
            }

            7 -> {
                val v = p1 as View
                context.showAd(PaywallPlacement.BANNER, true)
            }

            8 -> {
                val v = p1 as View
                val fragment = context
                PaywallDialogFragment().apply {
                    // The dialog's counter actions come back through index 9, which is the else
                    // branch below and expects a PaywallAction.
                    onScanCounterActionRequested = ScanViewCallback(9, fragment)
                    // remainingScans returns 0 for Pro users and also for free users with no free
                    // or bonus scans left, so in both cases a hidden counter fades in over 200 ms.
                    val shouldAnimate = fragment.viewModel.counter.remainingScans() == 0
                    if (shouldAnimate) {
                        val counterView = fragment.binding.viewScanCounter
                        if (!counterView.isVisible) {
                            counterView.alpha = 0f
                            counterView.isVisible = true
                            counterView.animate().alpha(1f).setDuration(200).start()
                        }
                    }
                    // Closing the dialog runs ScanDismissCallback index 1, which fades the counter
                    // out again.
                    onDismissCallback = ScanDismissCallback(1, fragment)
                    show(fragment.childFragmentManager, PaywallDialogFragment::class.java.simpleName)
                }
            }

            else -> {
                // REQUEST_PAYWALL opens the reward placement, while REQUEST_WATCH_ADS only
                // refreshes the counter view.
                when (p1 as PaywallAction) {
                    PaywallAction.REQUEST_PAYWALL -> {
                        context.showAd(PaywallPlacement.REWARD)
                    }

                    PaywallAction.REQUEST_WATCH_ADS -> {
                        context.updateScanCounter()
                    }
                }
            }
        }
    }
}
