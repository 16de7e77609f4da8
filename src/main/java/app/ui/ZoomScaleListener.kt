/*
 * Pinch listener that multiplies the view's scale by each gesture factor, clamps the result and
 * redraws. When more than 200 ms have passed since the last event, it restarts from the stored
 * lastScale instead of multiplying.
 */
package app.ui

import android.view.ScaleGestureDetector
import com.lanvirix.android.mathsolver.ui.widget.DrawZoomView

class ZoomScaleListener(val view: DrawZoomView) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val now = System.currentTimeMillis()
        // For example, a 250 ms gap sets scale to lastScale and ignores this event's factor.
        if (now - view.lastScaleTime > 200) view.scale = view.lastScale else view.scale *= detector.getScaleFactor()

        view.lastScaleTime = System.currentTimeMillis()

        val minScale = 2f
        val maxScale = 5f
        var scale = view.scale

        // scale is clamped to 2..5. For example, 6 becomes 5 and 1.5 becomes 2.
        if (scale > maxScale) {
            scale = maxScale
        }
        if (!(minScale < scale)) {
            scale = minScale
        }
        view.scale = scale
        // lastScale keeps the clamped value for the next restart.
        view.lastScale = scale
        view.invalidate()
        return true
    }
}
