/*
 * Lists the survey options, each with a label string and an optional icon.
 */
package app.survey

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * isSelected is a var on enum constants, so a selection set on one screen stays visible to every
 * other use of that constant for the whole process.
 */
enum class SurveyTopic(
    @StringRes val valueRes: Int,
    @DrawableRes val imageRes: Int? = null,
    var isSelected: Boolean = false
) {
    MATH(2131886434, 2131231127),
    SCIENCE(2131886605, 2131231170),
    LITERATURE(2131886393, 2131231119),
    GEOGRAPHY(2131886338, 2131231104),
    HISTORY(2131886365, 2131231108),
    BIOLOGY(2131886134, 2131231053),
    /**
     * The lettered options have no icon, so TopicAdapter skips the drawable for them.
     */
    A(2131886347),
    B(2131886348),
    C(2131886349),
    D(2131886350),
    F(2131886351)

}
