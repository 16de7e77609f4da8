package app.ui.calculatordraw

import androidx.core.view.isVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

internal suspend fun CalculatorDrawFragment.delayedHintCheck(currentList: List<*>, now: Long) {
    delay(4000L)
    // Skip when the history already holds this drawing
    if (history != currentList) {
        val currentTime = System.currentTimeMillis()
        // Only acts if over 3 s passed and no newer change replaced lastChangeTime; e.g. now 1000,
        // checked at 5000, elapsed 4000 passes.
        if (currentTime - now > 3000L && lastChangeTime == now) {
            binding.imgLoading.isVisible = true
            lifecycleScope.launch(Dispatchers.Main) {
                progressAnimator()
            }
            binding.viewCut.setOnClickListener {
                resetSolvingState()
                resetFormula(COMMON)
            }
        }
    }
}

/**
 * The coroutine run after each finished stroke (DrawingCallback(1)): the delayed hint check for
 * the drawing as it was then.
 */
internal suspend fun DrawChangeTask(fragment: CalculatorDrawFragment, pathList: List<*>, currentTime: Long) =
    fragment.delayedHintCheck(pathList, currentTime)
