/*
 * Keeps a view clear of the system bars by reapplying the current insets each time they are
 * dispatched.
 */
package app.ui2

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Applies the system bar insets as margins (mode 0) or as padding (any other mode),
 * on the top and/or bottom edge as requested.
 */
class InsetsPaddingListener(
    private val mode: Int,
    private val top: Boolean,
    private val bottom: Boolean
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        when (mode) {
            0 -> {
                // Margin mode requires MarginLayoutParams; any other layout params make this cast
                // throw.
                val params = v.layoutParams as ViewGroup.MarginLayoutParams
                if (top) {
                    params.topMargin = systemBars.top
                }
                if (bottom) {
                    // The bottom edge uses navigation bar insets rather than all system bars, in
                    // both modes.
                    params.bottomMargin = navigationBars.bottom
                }
                v.layoutParams = params
            }
            else -> {
                // Left and right padding always follow the system bars; top and bottom keep their
                // current padding unless requested.
                v.setPadding(
                    systemBars.left,
                    if (top) systemBars.top else v.paddingTop,
                    systemBars.right,
                    if (bottom) navigationBars.bottom else v.paddingBottom
                )
            }
        }
        // Insets are returned unconsumed, so child views still receive them.
        return insets
    }
}
