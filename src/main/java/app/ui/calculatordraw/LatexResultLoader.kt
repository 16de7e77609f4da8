package app.ui.calculatordraw

import app.analytics2.ToolType
import app.calculator.CalculatorFragment
import app.model.MathResult
import app.network.startActivityWithExtras
import app.util.hide
import com.lanvirix.android.mathsolver.ui.solution.SolutionActivity
import data.network.response.BaseResponse
import java.io.File

/**
 * Repopulates the drawing history, then renders the LaTeX result in the formula view and, when
 * there is one, solves it (PurchaseFlowAction(1) runs this with the recognition answer).
 */
internal fun CalculatorDrawFragment.loadLatexResult(
    cacheFile: File,
    savedDraw: List<Any>,
    detectLatex: BaseResponse<*>
) {
    calculatorViewModel.trackInputAdded(ToolType.DRAWING)
    cacheFile.delete()
    // History is replaced, not appended.
    history.clear()
    history.addAll(savedDraw)
    binding.tvHint.hide()
    // A null data or null latex yields an empty formula, which also switches the solve button to
    // its disabled style.
    val response = detectLatex.data as MathResult?
    val latex = response?.latex.orEmpty()
    binding.formulaView.formula = latex
    updateHintStyle(latex.isNotEmpty())
    binding.imgLoading.hide()
    if (latex.isEmpty()) return
    // Solving spends a scan, as on the keypad: the host's quota gate runs first.
    calculatorViewModel.markInputFinished(ToolType.DRAWING)
    (parentFragment as? CalculatorFragment)?.checkScanLimit {
        requireActivity().startActivityWithExtras(SolutionActivity::class.java) {
            putString("latex", latex)
        }
    }
}
