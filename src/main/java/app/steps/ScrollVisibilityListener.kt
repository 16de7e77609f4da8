package app.steps

import android.view.View
import app.ui.view.hide
import app.ui.view.show
import kotlin.math.abs

class ScrollVisibilityListener(
    val fragment: StepsFragment
) : View.OnScrollChangeListener {
    override fun onScrollChange(view: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val deltaY = abs(scrollY - oldScrollY)
        // Ignore scroll movements shorter than 8 pixels
        if (deltaY < 8) return

        // Scrolling up hides the footer and shows the scroll-to-top button; scrolling down
        // reverses this.
        when {
            oldScrollY > scrollY -> {
                fragment.binding.viewGroupFooter.hide()
                fragment.binding.imgScrollTop.show()
            }
            else -> {
                fragment.binding.viewGroupFooter.show()
                fragment.binding.imgScrollTop.hide()
            }
        }
    }
}
