package app.scanresult

import analytics.AnalyticsParam
import analytics.ExamRepository
import analytics.SolutionEvent
import app.devicerepo.LocalRepository
import app.model.SubCategory
import app.models.AnalyticsLogger
import app.models.Course
import app.models.Topic
import app.scan.ScanQuota
import app.ui.sheet.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The scan result screen: the sub-categories of the scanned problem's subject, the one chosen,
 * the free-scan quota checked before solving, and the solution events up to the solve.
 */
class HintViewModel(
    val scanCounter: ScanQuota,
    val localRepository: LocalRepository,
    val eventManager: ExamRepository,
) : BaseViewModel() {

    /** The sub-categories of the subject, in declaration order. */
    val items = MutableStateFlow<List<SubCategory>>(emptyList())

    val selectionFlow = MutableStateFlow(SubCategory.Unknown)

    val selectedItem: SubCategory
        get() = selectionFlow.value

    /**
     * Lists the sub-categories of the subject with that ordinal and selects the one at
     * selectedIndex (Unknown when there is none). The selection is set before the list is.
     */
    fun updateItems(subjectOrdinal: Int, selectedIndex: Int) {
        val list = SubCategory.getListItemBy(subjectOrdinal)
        selectionFlow.value = list.getOrElse(selectedIndex) { SubCategory.Unknown }
        items.value = list
    }

    fun updateSelectedItem(item: SubCategory) {
        selectionFlow.value = item
    }

    fun startAnalytics() {
        val context = eventManager.analyticsContext
        eventManager.analyticsLogger.logEvent(
            SolutionEvent.SOLUTION_STARTED,
            AnalyticsLogger.buildParams(
                AnalyticsParam.USER_TYPE to context.userType.value,
                AnalyticsParam.IS_AUTHEN to context.isAuthentication.value,
            )
        )
    }

    /**
     * The solve is confirmed: the solving time that the solution events report starts now.
     */
    fun trackSolutionConfirmed(inputMode: String, subject: Course, subSubject: Topic) {
        eventManager.startTime = System.currentTimeMillis()
        val context = eventManager.analyticsContext
        eventManager.analyticsLogger.logEvent(
            SolutionEvent.SOLUTION_CONFIRMED,
            AnalyticsLogger.buildParams(
                AnalyticsParam.INPUT_MODE to inputMode,
                AnalyticsParam.SUBJECT to subject.value,
                AnalyticsParam.SUB_SUBJECT to subSubject.value,
                AnalyticsParam.USER_TYPE to context.userType.value,
                AnalyticsParam.IS_AUTHEN to context.isAuthentication.value,
            )
        )
    }
}
