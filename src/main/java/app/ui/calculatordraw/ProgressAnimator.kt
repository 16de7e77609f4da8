package app.ui.calculatordraw

import kotlinx.coroutines.delay

/**
 * Fills the loading bar from 1 to 100 in about one second.
 */
internal suspend fun CalculatorDrawFragment.progressAnimator() {
    for (progress in 0..99) {
        binding.imgLoading.progress = progress + 1
        delay(10)
    }
}
