package app.ui.calculatordraw

import app.ext.setOnClickWithActivity
import app.ext.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

internal suspend fun CalculatorDrawFragment.delayedHintCheck(currentList: List<Any>, now: Long) {
    delay(4000L)
    // Skip when the history already holds this drawing
    if (history != currentList) {
        val currentTime = System.currentTimeMillis()
        // Only acts if over 3 s passed and no newer change replaced lastChangeTime; e.g. now 1000,
        // checked at 5000, elapsed 4000 passes.
        if (currentTime - now > 3000L && lastChangeTime == now) {
            binding.imgLoading.show()
            lifecycleScope.launch(Dispatchers.Main) {
                progressAnimator()
            }
            binding.viewCut.setOnClickWithActivity(requireActivity()) {
                resetSolvingState()
                resetFormula(COMMON)
            }
        }
    }
}
