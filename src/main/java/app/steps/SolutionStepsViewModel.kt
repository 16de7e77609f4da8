package app.steps

import android.content.Context
import android.provider.Settings
import app.models.AnalyticsLogger
import analytics.AnalyticsParam
import app.models.Course
import analytics.ExamRepository
import app.models.Topic
import analytics.SolutionViewMode
import analytics.SolutionEvent
import app.model.StepOption
import app.ui.sheet.BaseViewModel
import app.devicerepo.DeviceRepository
import app.devicerepo.LocalRepository
import app.analytics3.ReminderRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class SolutionStepsViewModel(
    context: Context,
    localRepository: LocalRepository,
    repository: DeviceRepository,
    solutionTrackingManager: ExamRepository,
    stepTrackingManager: ReminderRepository
) : BaseViewModel() {
    /**
     * Must be assigned before first use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scope: CoroutineScope
    val context = context
    val localRepository = localRepository
    val repository = repository
    val solutionTrackingManager = solutionTrackingManager
    val stepTrackingManager = stepTrackingManager
    /**
     * The device id, read from system settings once, on first access. The first commit built this
     * lazy through the R8 lambda group androidx.lifecycle.i0_2 (case 13), a context lambda of the
     * same shape as SolutionViewModel's device-id lazy.
     */
    val lazyResult = lazy { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) }
    val stepOptionState = MutableStateFlow(StepOption.ALL_STEP)
    /**
     * Result indices start at 1, not 0.
     */
    val resultIndexState = MutableStateFlow(1)
    
    /**
     * User type and authentication state come from the tracking manager's analytics context, not
     * from the arguments.
     */
    fun logSolutionStepsViewed(subject: Course, subSubject: Topic, studyMode: SolutionViewMode) {
        val context = solutionTrackingManager.analyticsContext
        solutionTrackingManager.analyticsLogger.logEvent(SolutionEvent.SOLUTION_STEPS_VIEWED, AnalyticsLogger.buildParams(
            Pair(AnalyticsParam.SUBJECT, subject.value),
            Pair(AnalyticsParam.SUB_SUBJECT, subSubject.value),
            Pair(AnalyticsParam.STUDY_MODE, studyMode.value),
            Pair(AnalyticsParam.USER_TYPE, context.userType.value),
            Pair(AnalyticsParam.IS_AUTHEN, context.isAuthentication.value)
        ))
    }
    
    fun setStepOption(stepOption: StepOption) {
        // The index is reset before the option is published, so every option change restarts at
        // result 1.
        resultIndexState.value = 1
        stepOptionState.value = stepOption
    }
}
