package app.scanresult

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.lanvirix.android.mathsolver.ui.result.ScanResultActivity

/**
 * Pads the screen's content by the soft keyboard height while the keyboard is open, so the
 * question box stays above the keyboard.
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
            if (view.paddingBottom != keypadHeight) view.setPadding(0, 0, 0, keypadHeight)
        } else if (view.paddingBottom != 0) { // Keyboard is closed
            view.setPadding(0, 0, 0, 0)
        }
    }
}
