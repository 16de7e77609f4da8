package app.extensions

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** Runs action on a click, ignoring clicks that come within half a second of the last one. */
fun View.onClick(action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= 500L) {
            lastClick = now
            action(it)
        }
    }
}

/**
 * Pads the view by the system bars in an edge-to-edge window: sides bit 1 the status bar at the
 * top, bit 2 the navigation bar at the bottom (3 both), on top of the view's own padding.
 */
fun View.applySystemBarPadding(sides: Int) {
    val top = paddingTop
    val bottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updatePadding(
            top = top + if (sides and 1 != 0) bars.top else 0,
            bottom = bottom + if (sides and 2 != 0) bars.bottom else 0
        )
        insets
    }
}

/** Like applySystemBarPadding, with margins: the view moves clear of the chosen bars. */
fun View.applySystemBarMargins(top: Boolean, bottom: Boolean) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    val topMargin = params.topMargin
    val bottomMargin = params.bottomMargin
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            this.topMargin = topMargin + if (top) bars.top else 0
            this.bottomMargin = bottomMargin + if (bottom) bars.bottom else 0
        }
        insets
    }
}
