/*
 * Draws a camera framing overlay: four filled strips mask everything outside a central frame, and
 * eight short white bars mark the frame's corners. The frame's left, right, top and bottom are
 * kept in listBounds. onLayout fills them either from a rectangle given earlier through
 * setRectRectangleCenter or from a default band on a 7x7 grid, then builds every rectangle with
 * layoutRects. While isTouch is set, touch moves drag the nearest frame edge through dragEdge, and
 * getRectRectangleCenter reports the frame as it stands. Paints and rectangles are only ready
 * after the first onLayout, so onDraw depends on it running first.
 */
package com.lanvirix.android.mathsolver.ui.widget.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.lanvirix.android.mathsolver.R

class CameraOverlayView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

  /**
   * The four mask strips around the frame, rebuilt by layoutRects whenever the bounds change.
   */
  internal lateinit var topRect: Rect
  internal lateinit var leftRect: Rect
  internal lateinit var rightRect: Rect
  internal lateinit var bottomRect: Rect
  /**
   * Corner bars, each 10 px thick, lying just inside the frame.
   */
  internal lateinit var topLeftHorizontalLine: Rect
  internal lateinit var topRightHorizontalLine: Rect
  internal lateinit var topLeftVerticalLine: Rect
  internal lateinit var topRightVerticalLine: Rect
  internal lateinit var bottomLeftHorizontalLine: Rect
  internal lateinit var bottomRightHorizontalLine: Rect
  internal lateinit var bottomLeftVerticalLine: Rect
  internal lateinit var bottomRightVerticalLine: Rect
  /**
   * One seventh of the view's width and height, set in onLayout; cellWidth is also the length of
   * each horizontal corner bar.
   */
  internal var cellWidth: Int = 0
  internal var cellHeight: Int = 0
  /**
   * Length of the vertical corner bars, 30% of one grid row.
   */
  internal var cornerInset: Int = 0
  /**
   * Optional starting frame, read only in onLayout, which then overwrites it with the bounds it
   * used.
   */
  private var rectRectangleCenter: Rect? = null
  /**
   * Gates onTouchEvent; when false, touches are swallowed without changing the frame.
   */
  internal var isTouch = false

  internal var overlayPaint: Paint = Paint()
  internal var topRightHorizontalPaint: Paint = Paint()
  internal var topLeftHorizontalPaint: Paint = Paint()
  internal var topLeftVerticalPaint: Paint = Paint()
  internal var topRightVerticalPaint: Paint = Paint()
  internal var bottomLeftHorizontalPaint: Paint = Paint()
  internal var bottomRightHorizontalPaint: Paint = Paint()
  internal var bottomRightVerticalPaint: Paint = Paint()
  internal var bottomLeftVerticalPaint: Paint = Paint()
  // Frame bounds in the order left, right, top, bottom
  internal var listBounds = ArrayList<Int>()
  // Default frame bounds; their extent is the minimum frame size when dragging
  internal var cellBounds = ArrayList<Int>()



  /**
   * The mask strips are drawn first so the corner bars (corner radius 15) land on top of them.
   */
  override fun onDraw(canvas: Canvas) {

    canvas.drawRect(topRect, overlayPaint)
    canvas.drawRect(leftRect, overlayPaint)
    canvas.drawRect(rightRect, overlayPaint)
    canvas.drawRect(bottomRect, overlayPaint)

    canvas.drawRoundRect(topRightHorizontalLine.left.toFloat(),
        topRightHorizontalLine.top.toFloat(),
        topRightHorizontalLine.right.toFloat(),
        topRightHorizontalLine.bottom.toFloat(), 15f, 15f, topRightHorizontalPaint)
    canvas.drawRoundRect(topLeftHorizontalLine.left.toFloat(),
        topLeftHorizontalLine.top.toFloat(),
        topLeftHorizontalLine.right.toFloat(),
        topLeftHorizontalLine.bottom.toFloat(), 15f, 15f, topLeftHorizontalPaint)
    canvas.drawRoundRect(topLeftVerticalLine.left.toFloat(),
        topLeftHorizontalLine.top.toFloat(),
        topLeftVerticalLine.right.toFloat(),
        topLeftVerticalLine.bottom.toFloat(), 15f, 15f, topLeftVerticalPaint)
    canvas.drawRoundRect(topRightVerticalLine.left.toFloat(),
        topRightVerticalLine.top.toFloat(),
        topRightVerticalLine.right.toFloat(),
        topRightVerticalLine.bottom.toFloat(), 15f, 15f, topRightVerticalPaint)

    canvas.drawRoundRect(bottomLeftHorizontalLine.left.toFloat(),
        bottomLeftHorizontalLine.top.toFloat(),
        bottomLeftHorizontalLine.right.toFloat(),
        bottomLeftHorizontalLine.bottom.toFloat(), 15f, 15f, bottomLeftHorizontalPaint)
    canvas.drawRoundRect(bottomRightHorizontalLine.left.toFloat(),
        bottomRightHorizontalLine.top.toFloat(),
        bottomRightHorizontalLine.right.toFloat(),
        bottomRightHorizontalLine.bottom.toFloat(), 15f, 15f, bottomRightHorizontalPaint)
    canvas.drawRoundRect(bottomRightVerticalLine.left.toFloat(),
        bottomRightVerticalLine.top.toFloat(),
        bottomRightVerticalLine.right.toFloat(),
        bottomRightVerticalLine.bottom.toFloat(), 15f, 15f, bottomRightVerticalPaint)
    canvas.drawRoundRect(bottomLeftVerticalLine.left.toFloat(),
        bottomLeftVerticalLine.top.toFloat(),
        bottomLeftVerticalLine.right.toFloat(),
        bottomLeftVerticalLine.bottom.toFloat(), 15f, 15f, bottomLeftVerticalPaint)

  }


  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)

    // Example: a 700x1400 view gives cellWidth 100, cellHeight 200 and cornerInset 60.
    cellWidth = width / 7
    cellHeight = height / 7
    cornerInset = (height / 7 * 0.3).toInt()
    // Each bound falls back to the grid default when no starting rectangle was set; with the
    // example numbers that is left 100, right 600, top 600, bottom 800.
    listBounds.add(DEFAULT_VALUE, rectRectangleCenter?.left ?: cellWidth)
    listBounds.add(1, rectRectangleCenter?.right ?: cellWidth * 6)
    listBounds.add(2, rectRectangleCenter?.top ?: cellHeight * 3)
    listBounds.add(3, rectRectangleCenter?.bottom ?: cellHeight * 4)
    // Storing the bounds here lets a later layout pass read them back instead of the grid
    // defaults.
    rectRectangleCenter =
        Rect(listBounds[DEFAULT_VALUE], listBounds[2], listBounds[1], listBounds[3])
    // The default band is also the smallest frame dragEdge allows, 500x200 in the example.
    cellBounds.add(DEFAULT_VALUE, cellWidth)
    cellBounds.add(1, cellWidth * 6)
    cellBounds.add(2, cellHeight * 3)
    cellBounds.add(3, cellHeight * 4)
    // layoutRects reads listBounds, width and height, so it must run after the bounds above are
    // filled.
    layoutRects()

    // All paints use fill-and-stroke, so each rectangle is drawn solid.
    overlayPaint.style = Paint.Style.FILL_AND_STROKE
    overlayPaint.color = ContextCompat.getColor(context, R.color.white1)

    topRightHorizontalPaint.style = Paint.Style.FILL_AND_STROKE
    topRightHorizontalPaint.color = ContextCompat.getColor(context, R.color.colorWhite)
    topLeftHorizontalPaint.style = Paint.Style.FILL_AND_STROKE
    topLeftHorizontalPaint.color = ContextCompat.getColor(context, R.color.colorWhite)
    topLeftVerticalPaint.style = Paint.Style.FILL_AND_STROKE
    topLeftVerticalPaint.color = ContextCompat.getColor(context, R.color.colorWhite)
    topRightVerticalPaint.style = Paint.Style.FILL_AND_STROKE
    topRightVerticalPaint.color = ContextCompat.getColor(context, R.color.colorWhite)
    bottomLeftHorizontalPaint.style = Paint.Style.FILL_AND_STROKE
    bottomLeftHorizontalPaint.color = ContextCompat.getColor(context, R.color.colorWhite)
    bottomRightHorizontalPaint.style = Paint.Style.FILL_AND_STROKE
    bottomRightHorizontalPaint.color = ContextCompat.getColor(context, R.color.colorWhite)
    bottomRightVerticalPaint.style = Paint.Style.FILL_AND_STROKE
    bottomRightVerticalPaint.color = ContextCompat.getColor(context, R.color.colorWhite)
    bottomLeftVerticalPaint.style = Paint.Style.FILL_AND_STROKE
    bottomLeftVerticalPaint.color = ContextCompat.getColor(context, R.color.colorWhite)

  }

  /**
   * The top and bottom strips span only between the frame's left and right edges, while the left
   * and right strips run the full height, so the four strips cover everything outside the frame
   * without overlapping.
   */
  internal fun layoutRects() {


    topRect = Rect(listBounds[DEFAULT_VALUE], DEFAULT_VALUE, listBounds[1], listBounds[2])
    leftRect = Rect(DEFAULT_VALUE, DEFAULT_VALUE, topRect.left, height)
    rightRect = Rect(topRect.right, DEFAULT_VALUE, width, height)
    bottomRect =
        Rect(listBounds[DEFAULT_VALUE], listBounds[3], listBounds[1], height)

    // Top bars hang down from the frame's top edge; the bottom bars below rise up from its bottom
    // edge.
    topLeftHorizontalLine = Rect(topRect.left,
        topRect.bottom,
        topRect.left + cellWidth,
        topRect.bottom + 10)
    topRightHorizontalLine = Rect(topRect.right - cellWidth,
        topRect.bottom,
        topRect.right,
        topRect.bottom + 10)
    topLeftVerticalLine = Rect(topRect.left,
        topRect.bottom,
        topRect.left + 10,
        topRect.bottom + cornerInset)
    topRightVerticalLine = Rect(topRect.right - 10,
        topRect.bottom,
        topRect.right,
        topRect.bottom + cornerInset)

    bottomLeftHorizontalLine = Rect(bottomRect.left,
        bottomRect.top - 10,
        bottomRect.left + cellWidth,
        bottomRect.top)
    bottomRightHorizontalLine = Rect(bottomRect.right - cellWidth,
        bottomRect.top - 10,
        bottomRect.right,
        bottomRect.top)
    bottomLeftVerticalLine = Rect(bottomRect.left,
        bottomRect.top - cornerInset,
        bottomRect.left + 10,
        bottomRect.top)
    bottomRightVerticalLine = Rect(bottomRect.right - 10,
        bottomRect.top,
        bottomRect.right,
        bottomRect.top - cornerInset)
  }


  // Moves the frame edge nearest to the touch point, keeping the minimum frame size
  internal fun dragEdge(x: Int, y: Int) {

    // Only touches inside this zone move an edge: with 700x1400 it is x 50..650 and y 200..900.
    val scanningLeftSide: Int = width / 14
    val scanningRightSide: Int = (width / 14 * 13)
    val scanningTopSide: Int = height / 7
    val scanningBottomSide: Int = (height / 7 * 4.5).toInt()

    // The frame's midpoint decides which of the two opposite edges a touch moves.
    val xCenter: Int = (listBounds[1] - listBounds[DEFAULT_VALUE]) / 2 + listBounds[DEFAULT_VALUE]
    val yCenter: Int = (listBounds[3] - listBounds[2]) / 2 + listBounds[2]


    // Measured from cellBounds, so the frame can never shrink below the default band.
    val minWidth: Int = cellBounds[1] - cellBounds[DEFAULT_VALUE]
    val minHeight: Int = cellBounds[3] - cellBounds[2]

    // Example with the default 100..600 frame: x = 80 is left of the centre 350 and 600 - 80 = 520
    // >= 500, so left becomes 80; x = 120 would leave 480, so nothing moves.
    if (x in scanningLeftSide..scanningRightSide) {
      if (x < xCenter) {
        if (listBounds[1] - x >= minWidth) {

          listBounds[DEFAULT_VALUE] = x
        }
      } else if (x - listBounds[DEFAULT_VALUE] >= minWidth) {
        listBounds[1] = x
      }
    }

    // Same rule vertically: y = 300 is above the centre 700 and 800 - 300 = 500 >= 200, so top
    // becomes 300.
    if (y in scanningTopSide..scanningBottomSide) {
      if (y < yCenter) {
        if (listBounds[3] - y >= minHeight) {

          listBounds[2] = y
        }
      } else if (y - listBounds[2] >= minHeight) {
        listBounds[3] = y
      }
    }

    // Rebuilds the strips and bars from the new bounds; redrawing is left to the caller through
    // invalidate.
    layoutRects()
  }


  /**
   * Builds a new Rect on each call, so changing the returned value does not move the frame.
   */
  internal fun getRectRectangleCenter(): Rect {
    return Rect(listBounds[DEFAULT_VALUE],
        listBounds[2],
        listBounds[1],
        listBounds[3])
  }


  /**
   * When isTouch is false every event returns true, so the view keeps the whole gesture but leaves
   * the frame as it is.
   */
  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent): Boolean {
    val currentX: Float = x
    val currentY: Float = y

    if (isTouch) {
      val x = event.x
      val y = event.y

      when (event.action) {
        MotionEvent.ACTION_DOWN -> {
          // A press only redraws; edges move starting with the first move event.
          invalidate()
        }
        MotionEvent.ACTION_MOVE -> {
          dragEdge(x.toInt(), y.toInt())
          invalidate()
        }
        MotionEvent.ACTION_UP -> {
          dragEdge(x.toInt(), y.toInt())
          // The last position is applied to the bounds here, without a redraw request.
          return true
        }
        else -> return false
      }
    }
    return true
  }

  internal fun setIsTouch(booleanValue: Boolean) {
    isTouch = booleanValue
  }

  /**
   * Takes effect only at the next onLayout, which reads this rectangle for the starting bounds.
   */
  internal fun setRectRectangleCenter(rect: Rect?) {
    rectRectangleCenter = rect
  }


  /**
   * DEFAULT_VALUE is used both as list index 0 (the left bound) and as the zero coordinate of the
   * mask strips.
   */
  companion object {
    const val DEFAULT_VALUE = 0
  }

}
