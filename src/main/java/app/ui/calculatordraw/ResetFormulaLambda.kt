package app.ui.calculatordraw

import androidx.core.view.isVisible
import app.error.ChatError
import app.error.LocalError

/** The reason given when the user clears the drawing or drops its request. */
internal val COMMON: ChatError = LocalError("", null)

internal fun CalculatorDrawFragment.resetFormula(error: ChatError) {
    binding.imgLoading.isVisible = false
    // An empty formula goes with the disabled solve-button style.
    binding.formulaView.setFormula("")
    updateHintStyle(false)
}
