package app.scanresult

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.lanvirix.android.mathsolver.ui.result.ScanResultActivity

/**
 * Pads the scroll view by the soft keyboard height while the keyboard is open.
 */
class KeyboardPaddingListener(
    private val view: View,
    private val activity: ScanResultActivity,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val rect = Rect()
        view.getWindowVisibleDisplayFrame(rect)

        val screenHeight = view.rootView.height
        // Whatever part of the root view lies outside the visible frame is treated as keyboard
        // height.
        val keypadHeight = screenHeight - rect.height()

        // The gap must exceed 15% of the screen height. For example, a 2000px screen needs more
        // than 300px, so smaller gaps such as system bars count as closed.
        if (keypadHeight > screenHeight * 0.15f) {
            // Keyboard is opened
            activity.binding.rvSteps.setPadding(0, 0, 0, keypadHeight)
            // Posted so the scroll runs after the new padding is laid out.
            activity.binding.rvSteps.post {
                activity.binding.rvSteps.smartScrollToBottom()
            }
        } else { // Keyboard is closed
            activity.binding.rvSteps.setPadding(0, 0, 0, 0)
        }
    }
}
