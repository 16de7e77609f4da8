/*
 * Touch listener that serves two roles, chosen by kind. For kind 0 it marks an AutoScrollView as
 * touched on down or move and clears that on up or cancel. For any other kind it reports finger-up
 * events to a TapTracker. It always returns false, so the view's own touch handling still runs.
 */
package app.ui

import android.view.MotionEvent
import android.view.View
import app.ui.touch.TapTracker
import com.lanvirix.android.mathsolver.ui.widget.AutoScrollView

class TouchListener(val kind: Int, val target: Any) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                val view = target as AutoScrollView
                val action = event.actionMasked
                when (action) {
                    0, 2 -> view.isTouching = true
                    1 -> view.isTouching = false
                    3 -> view.isTouching = false
                    else -> return false
                }
                return false
            }
            else -> {
                val tapTracker = target as TapTracker
                when (event.action) {
                    1 -> {
                        val lastTime = System.currentTimeMillis() - tapTracker.lastTapTime
                        // A negative gap or a gap over 300 ms starts a new tap sequence. For
                        // example, a 450 ms gap clears pressed before onTap, while a 120 ms gap
                        // leaves it unchanged.
                        if (lastTime < 0 || lastTime > 300) {
                            tapTracker.pressed = false
                        }
                        tapTracker.onTap()
                        tapTracker.pressed = true
                        tapTracker.lastTapTime = System.currentTimeMillis()
                    }
                }
                return false
            }
        }
    }
}
