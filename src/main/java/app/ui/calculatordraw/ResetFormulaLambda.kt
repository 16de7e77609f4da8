package app.ui.calculatordraw

import app.error.ChatError
import app.error.LocalError
import app.util.hide

/** The reason given when the user clears the drawing or drops its request. */
internal val COMMON: ChatError = LocalError("", null)

internal fun CalculatorDrawFragment.resetFormula(error: ChatError) {
    binding.imgLoading.hide()
    // An empty formula goes with the disabled solve-button style.
    binding.formulaView.formula = ""
    updateHintStyle(false)
}
