package app.ui.calculatordraw

import app.error.ChatError
import app.ext.hide

internal fun CalculatorDrawFragment.resetFormula(error: ChatError) {
    binding.imgLoading.hide()
    // An empty formula goes with the disabled solve-button style.
    binding.formulaView.setFormula("")
    updateHintStyle(false)
}
