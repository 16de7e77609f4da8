/*
 * A vertical scroll container that keeps the bottom of its single child in view as the content
 * grows, but only while the user is not touching it. A touch listener keeps isTouching current.
 * autoScroll checks that flag and the distance to the end. It then either scrolls on the next
 * animation frame or, if the child is not laid out yet, sets pendingScroll, and the next global
 * layout pass turns that into one scrollToBottom call.
 */
package com.lanvirix.android.mathsolver.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.util.dpToPx

@SuppressLint("ClickableViewAccessibility")
class AutoScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs, 0) {

    /**
     * The 48dp margin in pixels: autoScroll follows the content only when the visible bottom is
     * within this distance of its end.
     */
    private val scrollThreshold = dpToPx(48F).toInt()

    private var pendingScroll = false
    internal var isTouching = false

    private val container: View?
        get() = getChildAt(0)

    init {
        // Tracks the finger so that auto-scrolling does not fight the user
        setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> isTouching = true
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isTouching = false
            }
            // Returning false leaves every event to NestedScrollView, so manual scrolling keeps
            // working.
            false
        }
        viewTreeObserver.addOnGlobalLayoutListener { recalculateWhenPending(this) }
    }

    // Follows the content end only while the view is already scrolled near the bottom
    fun autoScroll() {
        if (isTouching || !canScrollVertically(1)) return

        val child = container ?: return
        // Example: a 2000px child with no bottom padding, an 800px view and scrollY 1100 leave
        // 100px, which is within a threshold of about 144px at 3x density.
        val distanceToBottom = child.height - child.paddingBottom - (scrollY + height)

        if (distanceToBottom <= scrollThreshold) {
            val current = container
            if (current != null && current.isLaidOut) {
                postOnAnimation { scrollToBottom() }
            } else {
                pendingScroll = true
            }
        }
    }

    fun scrollToBottom() {
        val child = container ?: return
        val params = child.layoutParams as? ViewGroup.MarginLayoutParams
        val marginBottom = params?.bottomMargin ?: 0
        // Largest useful scrollY, never negative; e.g. 2000 + 16 margin - (800 - 0 - 0) gives
        // 1216.
        val maxScroll = (child.height + marginBottom - (height - paddingTop - paddingBottom)).coerceAtLeast(0)
        val dx = 0 - scrollX
        val dy = maxScroll - scrollY
        smoothScrollBy(dx, dy)
    }

    companion object {
        private fun recalculateWhenPending(autoScrollView: AutoScrollView) {
            // Runs on every layout pass but acts once per request, because the flag is cleared
            // before scrolling.
            if (!autoScrollView.pendingScroll) return
            autoScrollView.pendingScroll = false
            autoScrollView.scrollToBottom()
        }
    }
}
