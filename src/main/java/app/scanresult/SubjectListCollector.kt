package app.scanresult

import app.models.AnalyticsLogger
import app.models.Course
import app.models.Topic
import app.tracking.AnalyticsParam
import analytics.SolutionEvent
import com.lanvirix.android.mathsolver.ui.result.ScanResultActivity

/**
 * Shows a new subject list on the screen and logs the selected subject.
 */
class SubjectListCollector(
    private val activity: ScanResultActivity,
) {
    suspend operator fun invoke(list: List<Any?>) {
        // With one subject or none there is nothing to choose, so the selector is disabled and its
        // drawables are cleared.
        if (list.size <= 1) {
            activity.binding.tvSubject.apply {
                isEnabled = false
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
        }

        activity.subjectItemAdapter.submitList(list)

        val selectedSub = activity.viewModel.getSelectedItem()
        val currentSubject = Course.of(activity.subjectId)
        val currentSubSubject = Topic.of(selectedSub.ordinal)

        val eventManager = activity.viewModel.eventManager
        val userState = eventManager.userState
        // This runs on every new list, not only when the user picks a subject. It logs the current
        // subject and subcategory before the title is updated.
        eventManager.firebaseEventHelper.logEvent(
            eventName = SolutionEvent.SOLUTION_SUBJECT_SELECTED,
            params = AnalyticsLogger.buildParams(
                AnalyticsParam.SUBJECT to currentSubject.value,
                AnalyticsParam.SUB_SUBJECT to currentSubSubject.value,
                AnalyticsParam.USER_TYPE to userState.userType.value,
                AnalyticsParam.IS_AUTHEN to userState.isAuthentication.value
            )
        )

        activity.binding.tvSubject.text = activity.getString(selectedSub.titleResource)
    }
}
