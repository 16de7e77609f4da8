/*
 * Runs one of two actions picked by caseIndex. Case 0 inflates a popup with a redo button and
 * shows it over the history list, and case 1 is the action wired to that button, asking the view
 * model to redo the result with resultId. Case 0 reads the fragment's binding and context, so it
 * only works while the fragment's view exists.
 */
package app.history

import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.lifecycleScope
import app.util.ViewUtils
import app.util.setOnSafeClickListener
import kotlin.math.min
import kotlinx.coroutines.launch
import np.NPFog

class HistoryRedoPopup(
    private val fragment: HistoryFragment,
    private val resultId: String,
    private val caseIndex: Int
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                val onRedo = HistoryRedoPopup(fragment, resultId, 1)
                val rcvHistories = fragment.binding.rcvHistories
                val view = LayoutInflater.from(fragment.requireContext()).inflate(2131558535, null, false)
                // Measure the popup so its offset can be limited to its own height
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(0, 0),
                    View.MeasureSpec.makeMeasureSpec(0, 0)
                )
                // At density 2, 64 dp is 128 px, so a popup measuring 100 px gives an offset of
                // 100 and one of 200 px gives 128.
                val offset = min(ViewUtils.dpToPx(64, rcvHistories), view.measuredHeight)
                val btnRedo = view.findViewById<View>(NPFog.d(2135122500))
                btnRedo?.setOnSafeClickListener { onRedo() }
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and true makes the
                // popup focusable.
                val window = PopupWindow(view, -1, -2, true)
                window.isOutsideTouchable = true
                // Launches the coroutine that displays the popup over the list
                fragment.lifecycleScope.launch { window.showAndDismiss(rcvHistories, offset) }
            }

            else -> fragment.viewModel.redo(resultId)
        }
    }
}
