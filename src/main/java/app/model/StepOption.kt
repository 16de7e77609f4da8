package app.model

import com.lanvirix.android.mathsolver.R

/**
 * How the steps screen shows a solution method: all steps at once, one step at a time, or hints.
 * The option button shows the title and the icon.
 */
enum class StepOption(
    val titleResource: Int,
    val iconResource: Int,
) {
    ALL_STEP(R.string.all_steps, R.drawable.ic_all_steps),
    SINGLE_STEP(R.string.step_by_step, R.drawable.ic_step_by_step),
    HINT(R.string.hint_only, R.drawable.ic_hint),
}
