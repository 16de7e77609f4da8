package app.calculator2

import android.webkit.JavascriptInterface
import app.analytics2.ToolType
import app.calculator.CalculatorHostFragment

class MathInputBridge(private val fragment: CalculatorFragment) {
    /**
     * Called from the page's JavaScript through the "Android" interface, not on the main thread.
     */
    @JavascriptInterface
    fun onMathInputChanged(resultLatex: String) {
        // Input is tracked once per view, on the first non-empty change.
        if (!fragment.hasInput && resultLatex.isNotEmpty()) {
            fragment.hasInput = true
            fragment.viewModel.trackInputAdded(ToolType.CALCULATOR)
        }
    }

    @JavascriptInterface
    fun onSolveProblemClicked(latex: String) {
        (fragment.parentFragment as? CalculatorHostFragment)?.run {
            checkScanLimit {
                fragment.viewModel.solveEditedLatex(latex)
            }
        }
        // Runs even when the parent is not a CalculatorHostFragment or checkScanLimit skips
        // solving.
        fragment.viewModel.markInputFinished(ToolType.CALCULATOR)
    }
}
