/*
 * On every touch, clears the activity's focus, hides the soft keyboard using the layout's window
 * token and then calls onHideKeyboard.
 */
package app.ui2

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

class TouchHideKeyboardListener(
    activity: FragmentActivity,
    layout: ConstraintLayout,
    private val onHideKeyboard: () -> Unit
) : View.OnTouchListener {

    private val activity: Activity = activity
    private val view: View = layout

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        activity.window.decorView.clearFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Because of the safe cast, a missing input manager skips only the hiding; onHideKeyboard
        // still runs.
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
        onHideKeyboard()
        // Returning false leaves the touch unconsumed, so the view's own handling still happens.
        return false
    }
}
