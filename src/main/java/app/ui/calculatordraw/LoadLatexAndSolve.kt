package app.ui.calculatordraw

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import androidx.lifecycle.lifecycleScope
import app.calculator.PurchaseFlowAction
import app.ui.DrawingPath
import java.io.File
import kotlinx.coroutines.launch

/**
 * The Solve tap of the drawing page: the visible part of the drawing (the viewCut area) is
 * captured and sent for recognition (PurchaseFlowAction(1) writes it to cacheFile and uploads it);
 * loadLatexResult shows and solves the answer. While it runs, the delayed hint check of this
 * request (requestId) shows the progress.
 */
internal fun CalculatorDrawFragment.loadLatexAndSolve(
    cacheFile: File,
    draw: List<DrawingPath>,
    savedDraw: MutableList<Path>,
    requestId: Long,
) {
    val cut = binding.viewCut
    val bitmap = Bitmap.createBitmap(cut.width.coerceAtLeast(1), cut.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(Color.WHITE)
    val cutLocation = IntArray(2).also { cut.getLocationInWindow(it) }
    val drawLocation = IntArray(2).also { binding.drawView.getLocationInWindow(it) }
    canvas.translate((drawLocation[0] - cutLocation[0]).toFloat(), (drawLocation[1] - cutLocation[1]).toFloat())
    binding.drawView.draw(canvas)
    PurchaseFlowAction(cacheFile.path, this, savedDraw, 1).invoke(bitmap)
    lifecycleScope.launch { delayedHintCheck(draw, requestId) }
}
