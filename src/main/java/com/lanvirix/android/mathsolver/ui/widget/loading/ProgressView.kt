/*
 * Draws a busy spinner as two arcs of equal sweep that start 180 degrees apart on a circle
 * centered in the view. Each onDraw advances both start angles by angleStep and moves sweepLength
 * toward 160 or back toward 10, then requests another frame, so the animation drives itself while
 * spinning stays true. onSizeChanged has to run before drawing so that bounds holds the circle.
 */
package com.lanvirix.android.mathsolver.ui.widget.loading

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.lanvirix.android.mathsolver.R

@SuppressLint("CustomViewStyleable")
class ProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?,
) : View(context, attrs, 0) {
    private val paint: Paint
    private val bounds: RectF
    private var headAngle: Int
    private var tailAngle: Int
    private var growing: Boolean

    /**
     * When false, onDraw returns before calling invalidate, which ends the frame loop.
     */
    var spinning = false

    private val radius: Int
    private var sweepLength: Float
    private val angleStep: Int
    private val sweepStep: Float

    init {
        radius = context.resources.getDimensionPixelSize(R.dimen.progress_view_selection_height)
        sweepLength = context.resources.getDimension(R.dimen.bullet_view_width).toFloat()
        angleStep = 10
        sweepStep = 2F

        paint = Paint()
        bounds = RectF()
        growing = true
        headAngle = 10
        tailAngle = 190
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = context.resources.getDimension(R.dimen.spinner_stroke_width)
        paint.strokeCap = Paint.Cap.ROUND
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (!spinning) {
            return
        }

        paint.color = ContextCompat.getColor(context, R.color.line_color)
        canvas.drawArc(bounds, headAngle.toFloat(), sweepLength, false, paint)

        paint.color = ContextCompat.getColor(context, R.color.colorDark)
        canvas.drawArc(bounds, tailAngle.toFloat(), sweepLength, false, paint)

        headAngle += angleStep
        tailAngle += angleStep

        // Only values above 360 wrap, so 355 + 10 = 365 becomes 5, while exactly 360 is kept.
        if (headAngle > 360){
            headAngle -= 360
        }
        if (tailAngle > 360) {
            tailAngle -= 360
        }

        // The sweep grows by 2 per frame but shrinks by 4, so shortening runs twice as fast; for
        // example, 158 grows to 160, and then the check below flips to shrinking.
        if (growing) {
            if (sweepLength < 160) {
                sweepLength += sweepStep
                invalidate()
            }
        }
        else {
            if (sweepLength > angleStep) {
                sweepLength -= sweepStep * 2
                invalidate()
            }
        }

        if (sweepLength >= 160 || sweepLength <= 10) {
            growing = !growing
            invalidate()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val centerX = w / 2
        val centerY = h / 2
        // bounds is a square of side 2 * radius centered in the view: w = 200, h = 100, radius =
        // 40 gives (60, 10, 140, 90).
        bounds.set((centerX - radius).toFloat(), (centerY - radius).toFloat(), (centerX + radius).toFloat(), (centerY + radius).toFloat())
    }
}
