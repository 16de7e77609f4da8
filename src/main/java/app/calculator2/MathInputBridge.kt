package app.calculator2

import android.webkit.JavascriptInterface
import app.analytics2.ToolType
import app.calculator.CalculatorFragment as CalculatorHostFragment
import app.network.startActivityWithExtras
import com.lanvirix.android.mathsolver.ui.solution.SolutionActivity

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

    /**
     * Moves to the main thread (the quota dialog and the next screen need it); the typed LaTeX is
     * solved on the solution screen once the host's quota gate lets it through.
     */
    @JavascriptInterface
    fun onSolveProblemClicked(latex: String) {
        fragment.view?.post {
            (fragment.parentFragment as? CalculatorHostFragment)?.run {
                checkScanLimit {
                    fragment.activity?.startActivityWithExtras(SolutionActivity::class.java) {
                        putString("latex", latex)
                    }
                }
            }
            // Runs even when the parent is not a CalculatorHostFragment or checkScanLimit skips
            // solving.
            fragment.viewModel.markInputFinished(ToolType.CALCULATOR)
        }
    }
}
