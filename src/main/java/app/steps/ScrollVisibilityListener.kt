/*
 * Toggles the footer and the scroll-to-top button by vertical scroll direction: scrolling up hides
 * the footer and shows the button, and scrolling down does the reverse.
 */
package app.steps

import android.view.View
import app.util.gone
import app.util.visible
import kotlin.math.abs

class ScrollVisibilityListener(
    val fragment: StepsFragment
) : View.OnScrollChangeListener {
    override fun onScrollChange(view: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val deltaY = abs(scrollY - oldScrollY)
        // Ignore scroll movements shorter than 8 pixels
        if (deltaY < 8) return

        when {
            // A smaller scrollY than before means the content moved toward the top; equal values
            // never reach here because of the 8-pixel check.
            oldScrollY > scrollY -> {
                fragment.binding.viewGroupFooter.gone()
                fragment.binding.imgScrollTop.visible()
            }
            else -> {
                fragment.binding.viewGroupFooter.visible()
                fragment.binding.imgScrollTop.gone()
            }
        }
    }
}
