package app.history

import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import app.calculator.CallbackAction
import app.ui.dpToPx
import app.ui.setSafeClickListener
import com.google.android.gms.internal.ads.fx
import kotlin.math.min
import np.NPFog

/**
 * caseIndex 0 builds and shows the popup, and any other value runs the redo for resultId.
 */
class HistoryRedoPopup(
    private val fragment: HistoryFragment,
    private val resultId: String,
    private val caseIndex: Int
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                // A tap runs this second instance, which has caseIndex 1 and so takes the redo
                // branch.
                val onRedo = HistoryRedoPopup(fragment, resultId, 1)
                val rcvHistories = fragment.binding.rcvHistories
                val view = LayoutInflater.from(fragment.requireContext()).inflate(2131558535, null, false)
                // Measure the popup so its offset can be limited to its own height
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(0, 0),
                    View.MeasureSpec.makeMeasureSpec(0, 0)
                )
                // The offset is capped at the popup's natural height. A 40dp popup gives 40dp, and
                // a 100dp one gives 64dp.
                val offset = min(64.dpToPx(rcvHistories), view.measuredHeight)
                val btnRedo = view.findViewById<View>(NPFog.d(2135122500))
                btnRedo.setSafeClickListener { onRedo() }
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and true makes the
                // window focusable.
                val window = PopupWindow(view, -1, -2, true)
                window.isOutsideTouchable = true
                // Launches the coroutine that displays the popup over the list
                fx.T(
                    com.bumptech.glide.d_2.m(fragment),
                    null,
                    null,
                    ShowRedoPopupTask(window, rcvHistories, offset, null),
                    3
                )
            }

            else -> fragment.viewModel.redo(resultId, CallbackAction(13))
        }
    }
}
