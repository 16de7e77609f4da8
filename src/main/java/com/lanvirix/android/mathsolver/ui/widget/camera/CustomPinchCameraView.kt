/*
 * Shows a crop selector over a camera preview: the whole view is dimmed, a four-corner region is
 * cut back out of the dimming, and the corners are drawn as handles joined by lines. onSizeChanged
 * places the corners as a centered square. onTouchEvent drags whichever corner lies under the
 * finger, and onDraw repaints from boundPoints. boundPoints is internal, so other code in the
 * module can read the chosen corners, and bounds keeps the axis-aligned box around them in step.
 */
package com.lanvirix.android.mathsolver.ui.widget.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.lanvirix.android.mathsolver.R
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class CustomPinchCameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {

    /**
     * Corners in drawing order, which onSizeChanged sets as top-left, top-right, bottom-right,
     * bottom-left; the cut-out path and the outline both join them 0-1-2-3-0, so dragging one
     * corner past another yields a crossed shape.
     */
    internal var boundPoints: MutableList<PointF> = mutableListOf(
        PointF(0f, 0f),
        PointF(0f, 0f),
        PointF(0f, 0f),
        PointF(0f, 0f)
    )

    private val bounds = RectF()

    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clearPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint: Paint = Paint()
    private val path = Path()

    init {
        fillPaint.color = ContextCompat.getColor(context, R.color.black_alpha_20)
        fillPaint.style = Paint.Style.FILL
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        strokePaint.style = Paint.Style.FILL_AND_STROKE
        strokePaint.strokeWidth = 5F
        strokePaint.color = ContextCompat.getColor(context, R.color.pinch_stroke_color)
        // A software layer gives the view its own bitmap, so the CLEAR-mode path erases the dim
        // fill within this view's drawing rather than being applied straight to the hardware
        // canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0F, 0F, width.toFloat(), height.toFloat(), fillPaint)
        path.reset()
        path.moveTo(boundPoints[0].x, boundPoints[0].y)
        path.lineTo(boundPoints[1].x, boundPoints[1].y)
        path.lineTo(boundPoints[2].x, boundPoints[2].y)
        path.lineTo(boundPoints[3].x, boundPoints[3].y)
        // The path is never closed explicitly; a filled path is treated as closed, so the area
        // between corners 3 and 0 is cleared too.
        canvas.drawPath(path, clearPaint)

        boundPoints.forEach {
            canvas.drawCircle(it.x, it.y, 17f, strokePaint)
        }
        canvas.drawLine(
            boundPoints[0].x,
            boundPoints[0].y,
            boundPoints[1].x,
            boundPoints[1].y,
            strokePaint
        )
        canvas.drawLine(
            boundPoints[1].x,
            boundPoints[1].y,
            boundPoints[2].x,
            boundPoints[2].y,
            strokePaint
        )
        canvas.drawLine(
            boundPoints[2].x,
            boundPoints[2].y,
            boundPoints[3].x,
            boundPoints[3].y,
            strokePaint
        )
        canvas.drawLine(
            boundPoints[3].x,
            boundPoints[3].y,
            boundPoints[0].x,
            boundPoints[0].y,
            strokePaint
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The size can be zero before layout; skipping in that case leaves the corners at the
        // origin.
        if (width != 0 && height != 0) {
            val CENTER_X = width / 2F
            val CENTER_Y = height / 2.2F
            // The starting square's side is 72.5% of the shorter edge, centered horizontally and a
            // little above the middle: for 1000x2200 the side is 725 and the center (500, 1000),
            // giving corners from (137.5, 637.5) to (862.5, 1362.5).
            val compromise = 0.725F * min(width, height)
            val start = compromise / 2
            val end = compromise / 2
            val pinLeft = CENTER_X - start
            val pinTop = CENTER_Y - end
            val pinRight = CENTER_X + start
            val pinBottom = CENTER_Y + end
            boundPoints[0].set(pinLeft, pinTop)
            boundPoints[1].set(pinRight, pinTop)
            boundPoints[2].set(pinRight, pinBottom)
            boundPoints[3].set(pinLeft, pinBottom)
            bounds.set(pinLeft, pinTop, pinRight, pinBottom)
        }
    }

    @SuppressLint("ClickableViewAccessibility", "Recycle")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var shouldInvalidate = false
        val xPos = event.x
        val yPos = event.y
        when (event.action) {
            // Returning true for ACTION_DOWN is what makes the view receive the following MOVE
            // events; other actions, such as cancel, fall through and return false.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> {
                shouldInvalidate = true
            }

            MotionEvent.ACTION_MOVE -> {
                // Move the first corner within touch range to the finger and stop
                run breaking@{
                    boundPoints.forEachIndexed { index, pointF ->
                        val radius = sqrt(
                            (xPos - pointF.x).pow(2) + (yPos - pointF.y).pow(
                                2
                            )
                        )
                        // A corner is grabbed when the finger is within 85 px of it; when several
                        // are in range, the lowest index wins because the loop exits at the first
                        // match.
                        if (radius <= 85) {
                            // Stores a new PointF rather than updating the old one, so a PointF
                            // taken from the list earlier no longer tracks the corner.
                            boundPoints[index] = PointF(xPos, yPos)
                            bounds.set(
                                boundPoints.minOf { it.x },
                                boundPoints.minOf { it.y },
                                boundPoints.maxOf { it.x },
                                boundPoints.maxOf { it.y }
                            )
                            invalidate()
                            return@breaking
                        }
                    }
                }
                // The move is consumed even when no corner was in range.
                shouldInvalidate = true
            }
        }
        return shouldInvalidate
    }
}
