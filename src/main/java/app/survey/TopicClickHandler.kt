package app.survey

import androidx.fragment.app.Fragment

/**
 * A tap on a survey option. The adapter has already updated the selection; Continue is enabled
 * while the first page (type 0) has any subject selected, and on the second page once a grade
 * is chosen.
 */
class TopicClickHandler(private val type: Int, private val fragment: Fragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        when (type) {
            0 -> {
                val page = fragment as FirstSurveyFragment
                page.binding.btnContinue.isEnabled = page.topics.any { it.isSelected }
            }
            else -> (fragment as SecondSurveyFragment).binding.btnContinue.isEnabled = true
        }
    }
}
