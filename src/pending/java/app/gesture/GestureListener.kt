package app.gesture

import android.view.GestureDetector
import android.view.MotionEvent
import common.PaywallFragmentCompanion

class GestureListener(
    @JvmField val host: PaywallFragmentCompanion
) : GestureDetector.SimpleOnGestureListener() {

    // Double taps are consumed without any further action.
    override fun onDoubleTap(e: MotionEvent): Boolean {
        e.x
        e.y
        return true
    }
}
