/*
 * Lets the user write math by hand on an oversized canvas and sends the strokes off for
 * recognition when Solve is tapped. A Solve tap cancels any running request, copies the current
 * paths and stamps the request with the current time. That time is stored in lastChangeTime, so
 * the delayed hint check can tell whether the drawing has changed since. The drawView callbacks
 * send each change through DrawingCallback and keep the Solve button styled by whether any path
 * exists.
 */
package app.ui.calculatordraw

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.auth.viewBinding
import app.calculator.CalculatorViewModel
import app.ui.sheet.AppFragment
import app.ui.sheet.BaseViewModel
import app.util.getScreenHeight
import app.util.getScreenWidth
import app.util.onClick
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.FragmentCalculatorDrawBinding
import java.io.File
import kotlinx.coroutines.Job

class CalculatorDrawFragment : AppFragment(R.layout.fragment_calculator_draw) {
    companion object {
    }

    /**
     * Time of the latest Solve request; delayedHintCheck shows the loader only while this still
     * equals the time its own check started.
     */
    var lastChangeTime: Long = 0

    /** The recognition request of the last Solve tap, while it runs. */
    var solvingJob: Job? = null

    val binding by viewBinding(FragmentCalculatorDrawBinding::bind)

    /**
     * Scoped to the activity, so the same instance is shared with other fragments of that
     * activity.
     */
    val calculatorViewModel: CalculatorViewModel by viewModels(::requireActivity)

    /**
     * Strokes of the last drawing whose result came back; delayedHintCheck skips the loader when
     * the current paths equal these.
     */
    val history = ArrayList<Any>()

    override fun getBaseViewModel(): BaseViewModel = calculatorViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.drawView.apply {
            // The canvas is five screens wide and five tall, so drawing can continue beyond the
            // visible area.
            layoutParams.width = requireContext().getScreenWidth() * 5
            layoutParams.height = requireContext().getScreenHeight() * 5
            val height = activity?.getScreenHeight()?:0
            val tv = TypedValue()
            val actionBarHeight = activity?.let {
                if (it.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                    TypedValue.complexToDimensionPixelSize(tv.data, it.resources.displayMetrics)
                } else {
                    0
                }
            }?:0
            // minTouchY is 20% of screen height plus the action bar; e.g. 2000 px screen and 168
            // px bar gives 568.
            minTouchY = height*0.2+actionBarHeight
        }
        binding.run {
            btnDelete.onClick {
                resetFormula(COMMON)
                formulaView.formula = ""
                // Both the live and the already drawn path lists are emptied before invalidate, so
                // the redraw shows a blank canvas.
                drawView.paths.clear()
                drawView.drawnPaths.clear()
                drawView.invalidate()
            }
            btnUndo.onClick(DrawButtonAction(this, 0))
            btnRedo.onClick(DrawButtonAction(this, 1))
            btnPaint.onClick(DrawButtonAction(this, 2))
            btnEraser.onClick(DrawButtonAction(this, 3))
            tvSolveProblem.onClick {
                resetSolvingState()
                // Snapshot copy, so strokes added or cleared while recognition runs do not change
                // the list being sent.
                val draw = ArrayList(drawView.paths)
                resetFormula(COMMON)
                formulaView.formula = ""
                if(draw.isNotEmpty()){
                    // The timestamp serves as the request id; a later Solve overwrites
                    // lastChangeTime and so marks older checks as stale.
                    val id = System.currentTimeMillis()
                    lastChangeTime = id
                    loadLatexAndSolve(File(requireContext().cacheDir, "draw.jpg"), draw, arrayListOf(), id)
                }
            }
            // Every redraw updates the toolbar buttons and the solve button.
            drawView.onDrawChange = { paths, redoPaths, painting ->
                DrawingCallback(0, this).invoke(paths, redoPaths, painting)
                updateHintStyle(paths.isNotEmpty())
            }
            drawView.onDetectMath = { time, shouldProcess, paths ->
                DrawingCallback(1, this@CalculatorDrawFragment).invoke(time, shouldProcess, paths)
            }
        }
    }

    /** Drops the recognition request still running, if any. */
    fun resetSolvingState() {
        solvingJob?.cancel()
        solvingJob = null
    }

    fun updateHintStyle(isAvailable: Boolean) {
        val enableColor = if (isAvailable) R.color.white else R.color.gray_46
        val enableBackground = if (isAvailable) R.color.primary else R.color.gray_7

        // Local extension that gives the text and its compound drawables the same color, with a
        // separate background tint.
        fun TextView.styleEnable(){
            this.setTextColor(ContextCompat.getColor(requireActivity(), enableColor))
            this.backgroundTintList = ContextCompat.getColorStateList(requireActivity(), enableBackground)
            this.compoundDrawableTintList =  ContextCompat.getColorStateList(requireActivity(), enableColor)
        }
        binding.tvSolveProblem.styleEnable()
    }
}
