package app.scanresult

import app.model.SubCategory
import app.models.AnalyticsLogger
import app.models.CourseLookup
import app.models.SubjectLookup
import analytics.AnalyticsParam
import analytics.SolutionEvent
import com.lanvirix.android.mathsolver.ui.result.ScanResultActivity

/**
 * Shows a new subject list on the screen and logs the selected subject.
 */
class SubjectListCollector(
    private val activity: ScanResultActivity,
) {
    suspend operator fun invoke(list: List<SubCategory>) {
        // With one subject or none there is nothing to choose, so the selector is disabled and its
        // drawables are cleared.
        if (list.size <= 1) {
            activity.binding.tvSubject.apply {
                isEnabled = false
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
        }

        activity.subjectItemAdapter.submitList(list)

        val selectedSub = activity.viewModel.selectedItem
        val currentSubject = CourseLookup.of(activity.subjectId)
        val currentSubSubject = SubjectLookup.of(selectedSub.ordinal)

        val eventManager = activity.viewModel.eventManager
        val userState = eventManager.analyticsContext
        // This runs on every new list, not only when the user picks a subject. It logs the current
        // subject and subcategory before the title is updated.
        eventManager.analyticsLogger.logEvent(
            SolutionEvent.SOLUTION_SUBJECT_SELECTED,
            AnalyticsLogger.buildParams(
                AnalyticsParam.SUBJECT to currentSubject.value,
                AnalyticsParam.SUB_SUBJECT to currentSubSubject.value,
                AnalyticsParam.USER_TYPE to userState.userType.value,
                AnalyticsParam.IS_AUTHEN to userState.isAuthentication.value
            )
        )

        activity.binding.tvSubject.text = activity.getString(selectedSub.titleResource)
    }
}
