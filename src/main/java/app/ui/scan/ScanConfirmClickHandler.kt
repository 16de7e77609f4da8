/*
 * Runs one of the scan-confirm screen's click actions, chosen by a fixed code. Code 0 goes back
 * with no transition. Code 1 opens the badge paywall and refreshes the pro badge from its
 * callback. Code 2 turns on loading and starts ScanConfirmLoadCoroutine. Code 3 turns the rotated
 * view a further 90 degrees. Any other code only refreshes the badge.
 */
package app.ui.scan

import android.view.View
import analytics.paywall.PaywallPlacement
import androidx.lifecycle.lifecycleScope
import app.network.applyNoTransition
import com.lanvirix.android.mathsolver.ui.confirm.ScanConfirmActivity
import kotlinx.coroutines.launch

internal class ScanConfirmClickHandler(
    private val delegate: ScanConfirmActivity,
    // Selects which action this handler performs.
    private val function: Int
): (Any) -> Unit{
    override fun invoke(p1: Any) {
        when(function){
            0 ->{
                // For codes 0 to 3 the argument must be a View, or the cast throws. The view is
                // not used after the cast.
                val view = p1 as View
                delegate.onBackPressed()
                delegate.applyNoTransition()
            }
            1 ->{
                val view = p1 as View
                delegate.observer.launchPaywall(
                    PaywallPlacement.BADGE,
                    {
                        delegate.updateProBadge()
                    },
                    false
                )
            }
            2 ->{
                val view = p1 as View
                delegate.setLoading(true)
                // Launching in lifecycleScope ties the crop work to the activity, so the work is
                // cancelled when the activity is destroyed.
                delegate.lifecycleScope.launch {
                    ScanConfirmLoadCoroutine(delegate).run()
                }
            }
            3 ->{
                val view = p1 as View
                val rotatedView = delegate.binding.rotatedView
                // The angle adds up without wrapping: 0, 90, 180, 270, 360, and so on.
                rotatedView.rotation = rotatedView.rotation + 90
            }
            else ->{
                delegate.updateProBadge()
            }
        }
    }
}
