/*
 * A canvas for handwritten strokes, drawn magnified and overlaid with a dot grid, where one finger
 * draws and two fingers pan the view. onTouchEvent appends DrawingPath entries to paths and tags
 * each with paintMode. onDraw uses that tag to stroke a path with the thin line paint or the wide
 * highlight paint. A ScaleGestureDetector built around ZoomScaleListener receives this view, which
 * exposes scale, lastScale and lastScaleTime to it. Two callbacks report outward: onDrawChange on
 * every draw, and onDetectMath on each down, move and up.
 */
package com.lanvirix.android.mathsolver.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.core.content.ContextCompat
import com.lanvirix.android.mathsolver.R
import app.ui.DrawingPath
import app.ui.ZoomScaleListener

class DrawZoomView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.text_color_back)
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }

    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.brand_status_solved)
        style = Paint.Style.STROKE
        strokeWidth = 20f
    }

    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.brand_light_02)
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = 3f
    }

    /**
     * All strokes in drawing order. onDraw renders this same list, both callbacks receive it, and
     * onTouchEvent adds and removes entries in it.
     */
    internal val paths = ArrayList<DrawingPath>()
    private var currentPath: DrawingPath? = null

    /**
     * Never changed in this class; it is only handed to onDrawChange together with paths.
     */
    internal val drawnPaths = ArrayList<DrawingPath>()
    private val scaleDetector: ScaleGestureDetector = ScaleGestureDetector(context, ZoomScaleListener(this))
    /**
     * true strokes with linePaint and false with highlightPaint; each new DrawingPath copies it at
     * touch down.
     */
    internal var paintMode = true
    /**
     * Zoom factor shared by drawing and touch: onDraw scales the canvas by it and onTouchEvent
     * divides touch points by it. At 3, a touch at x=300 stores x=100, which is drawn back at 300.
     */
    internal var scale = 3f
    /** The scale a pinch starts from after a pause (ZoomScaleListener). */
    internal var lastScale = 3f
    private var touchDownX = 0f
    private var touchDownY = 0f

    private var deltaX = 0f
    private var deltaY = 0f
    /**
     * Time of the last two-finger move, used to tell a continuing pan from a new one.
     */
    private var writingTime = 0L
    /**
     * Translation built up across pans, added to by each continuing two-finger move.
     */
    private var offsetX = 0f
    private var offsetY = 0f
    internal var lastScaleTime = 0L

    internal var onDrawChange: (List<DrawingPath>, List<DrawingPath>, Boolean) -> Unit = { _, _, _ -> }
    /**
     * Raw screen y above which touches are swallowed; null counts as 0, so every touch passes.
     */
    internal var minTouchY: Double? = 0.0
    internal var onDetectMath: (Long, Boolean, List<DrawingPath>) -> Unit = { _, _, _ -> }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val lines = paths
        // Runs on every draw, so during a stroke it fires on each invalidate.
        onDrawChange.invoke(lines, drawnPaths, paintMode)

        canvas.apply {
            save()

            // Scaling about the origin magnifies toward the right and bottom, matching the
            // division in onTouchEvent.
            scale(scale, scale, 0f, 0f)
            translate(0f / scale, 0f / scale)

            for (line in lines) {
                val isPaint = line.isPaint
                val path = line.path
                if (isPaint) {
                    drawPath(path, linePaint)
                } else {
                    drawPath(path, highlightPaint)
                }
            }

            // Draws 101 by 101 dots, spaced width/100 apart on both axes with integer division,
            // after the strokes and under the same scale. For example, a width of 1000 gives a dot
            // every 10px before scaling.
            for (i in ZERO_INDEX..100) {
                for (j in ZERO_INDEX..100) {
                    drawCircle(
                        (this@DrawZoomView.width.times(i) / 100).toFloat(),
                        (this@DrawZoomView.width.times(j) / 100).toFloat(),
                        1F,
                        gridPaint
                    )
                }
            }

            restore()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A touch above minTouchY in screen coordinates is consumed, so it draws nothing and does
        // not reach the scale detector.
        if (event.rawY < (minTouchY ?: 0.0)) {
            return true
        }
        val touchX = event.x / scale
        val touchY = event.y / scale

        // The detector sees every event before the switch, including the ones that fall to the
        // else branch.
        scaleDetector.onTouchEvent(event)
        val lastPaths = paths
        // Pointer down and up events carry the pointer index inside event.action, so they miss
        // these cases and return false.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                onDetectMath.invoke(System.currentTimeMillis(), false, lastPaths)

                touchDownX = event.x
                touchDownY = event.y

                currentPath = DrawingPath(Path(), paintMode)
                // The stroke joins paths at once, so it is drawn while it is still being written.
                currentPath?.let { lastPaths.add(it) }
                currentPath?.path?.moveTo(touchX, touchY)
            }
            MotionEvent.ACTION_MOVE -> {
                onDetectMath.invoke(System.currentTimeMillis(), false, lastPaths)

                if (event.pointerCount == 1) {
                    currentPath?.path?.lineTo(touchX, touchY)
                    invalidate()
                } else {
                    // As soon as a second finger moves, the stroke the first finger began is taken
                    // out of paths.
                    currentPath?.let {
                        lastPaths.remove(it)
                    }
                    // more than one finger pans the view instead of drawing
                    deltaX = event.getX(0) - touchDownX
                    deltaY = event.getY(0) - touchDownY
                    touchDownX = event.getX(0)
                    touchDownY = event.getY(0)
                    // A gap over 100 ms means a new pan: the view only moves back to its stored
                    // offset while the anchor updates, so the first delta causes no jump.
                    // Otherwise the delta divided by scale is added, e.g. 30px at scale 3 moves
                    // 10px.
                    if ((System.currentTimeMillis() - writingTime) > 100L) {
                        translationX = offsetX
                        translationY = offsetY
                    } else {
                        translationX = offsetX + deltaX / scale
                        translationY = offsetY + deltaY / scale
                        offsetX = translationX
                        offsetY = translationY
                    }
                    writingTime = System.currentTimeMillis()
                }
            }
            MotionEvent.ACTION_UP -> {
                // true tells the listener the stroke has ended.
                onDetectMath.invoke(System.currentTimeMillis(), true, lastPaths)
            }
            else -> return false
        }
        return true
    }

    private companion object {
        private const val ZERO_INDEX = 0
    }
}
