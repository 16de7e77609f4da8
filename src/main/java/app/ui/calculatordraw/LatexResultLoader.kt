package app.ui.calculatordraw

import app.analytics2.ToolType
import app.ext.hide
import app.model.MathResult
import data.network.response.BaseResponse
import java.io.File

/**
 * Repopulates the drawing history, then renders the LaTeX result in the formula view.
 */
internal fun CalculatorDrawFragment.loadLatexResult(
    cacheFile: File,
    savedDraw: List<Any>,
    detectLatex: BaseResponse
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
    binding.formulaView.setFormula(latex)
    updateHintStyle(latex.isNotEmpty())
    binding.imgLoading.hide()
}
