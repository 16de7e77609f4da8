package app.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

/**
 * Moves the view clear of the system bars in an edge-to-edge window: its top margin grows by the
 * status bar when top, its bottom margin by the navigation bar when bottom.
 */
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

/** Hides the soft keyboard if it is showing for this activity's window. */
fun Activity.hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
}
