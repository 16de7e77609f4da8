/*
 * Runnable that acts on an AutoScrollView. Kind 0 scrolls it back to the top-left and redraws it,
 * and any other kind calls autoScroll.
 */
package app.ui

import com.lanvirix.android.mathsolver.ui.widget.AutoScrollView

class ScrollRunnable(val view: AutoScrollView, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                view.scrollTo(0, 0)
                view.invalidate()
            }
            else -> {
                view.autoScroll()
            }
        }
    }
}
