/*
 * Logs analytics about how a user views and works through a solution's steps, and sends the
 * explain, delete and feedback requests for one solution. View and other-method events go through
 * solutionTrackingManager with AnalyticsParam keys. Hint and step-by-step events go through
 * stepTrackingManager with SolutionParam keys, all funneled into logStepEvent. Network calls
 * identify the device by the lazily read settings id. stepOptionState and resultIndexState hold
 * which step option is shown and at which result index, and setStepOption changes both together.
 */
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
import analytics.SolutionViewType
import app.analytics3.SolutionParam
import app.flow.catchError
import app.flow.onEachValue
import app.model.StepOption
import app.model.StepType
import app.devicerepo.FetchEntryCoroutine
import app.ui2.Result
import data.network.request.ExplainHintRequest
import data.network.request.ExplainStepRequest
import data.network.request.RateHelpfulRequest
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import app.ui.sheet.BaseViewModel
import app.devicerepo.DeviceRepository
import app.devicerepo.LocalRepository
import app.analytics3.ReminderRepository
import app.analytics3.SolutionEvent as StepEvent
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
     * lateinit, so reading scope before something assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scope: CoroutineScope
    val context = context
    val localRepository = localRepository
    val repository = repository
    val solutionTrackingManager = solutionTrackingManager
    val stepTrackingManager = stepTrackingManager
    /**
     * The device id, read from system settings once, on first access.
     */
    val deviceIdLazy = lazy { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) }
    /**
     * The screen starts on the all-steps option; setStepOption replaces it.
     */
    val stepOptionState = MutableStateFlow(StepOption.ALL_STEP)
    /**
     * The result index starts at 1, and every setStepOption call puts it back to 1.
     */
    val resultIndexState = MutableStateFlow(1)
    
    /**
     * User type and authentication come from the tracking manager's analytics context at call
     * time, not from the caller.
     */
    fun logSolutionStepsViewed(subject: Course, subSubject: Topic, studyMode: SolutionViewMode) {
        // This local context shadows the class's Android context property inside the method.
        val context = solutionTrackingManager.analyticsContext
        solutionTrackingManager.analyticsLogger.logEvent(SolutionEvent.SOLUTION_STEPS_VIEWED, AnalyticsLogger.buildParams(
            Pair(AnalyticsParam.SUBJECT, subject.value),
            Pair(AnalyticsParam.SUB_SUBJECT, subSubject.value),
            Pair(AnalyticsParam.STUDY_MODE, studyMode.value),
            Pair(AnalyticsParam.USER_TYPE, context.userType.value),
            Pair(AnalyticsParam.IS_AUTHEN, context.isAuthentication.value)
        ))
    }
    
    /**
     * The PLACEMENT key carries the view type, where logSolutionStepsViewed sends a study mode
     * instead.
     */
    fun logOtherMethodTaken(subject: Course, subSubject: Topic, viewType: SolutionViewType) {
        val context = solutionTrackingManager.analyticsContext
        solutionTrackingManager.analyticsLogger.logEvent(SolutionEvent.SOLUTION_OTHER_METHOD_TAKEN, AnalyticsLogger.buildParams(
            Pair(AnalyticsParam.SUBJECT, subject.value),
            Pair(AnalyticsParam.SUB_SUBJECT, subSubject.value),
            Pair(AnalyticsParam.PLACEMENT, viewType.value),
            Pair(AnalyticsParam.USER_TYPE, context.userType.value),
            Pair(AnalyticsParam.IS_AUTHEN, context.isAuthentication.value)
        ))
    }

    /**
     * These six wrappers differ only in the event they pass, and none gives a step count.
     */
    fun logHintViewed(subject: Course, subSubject: Topic) = logStepEvent(StepEvent.HINT_VIEWED, subject, subSubject)

    fun logStepByStepViewed(subject: Course, subSubject: Topic) = logStepEvent(StepEvent.STEP_BY_STEP_VIEWED, subject, subSubject)

    fun logClickHint(subject: Course, subSubject: Topic) = logStepEvent(StepEvent.HINT_STARTED, subject, subSubject)

    fun logClickStepByStep(subject: Course, subSubject: Topic) = logStepEvent(StepEvent.STEP_BY_STEP_STARTED, subject, subSubject)

    fun logClickExplainHint(subject: Course, subSubject: Topic) = logStepEvent(StepEvent.HINT_EXPLAIN_CLICKED, subject, subSubject)

    fun logClickExplainStepByStep(subject: Course, subSubject: Topic) =
        logStepEvent(StepEvent.STEP_BY_STEP_EXPLAIN_CLICKED, subject, subSubject)

    /** stepCount: how many hints the method has. */
    fun logHintFinished(stepCount: Int, subject: Course, subSubject: Topic) =
        logStepEvent(StepEvent.HINT_FINISHED, subject, subSubject, stepCount)

    /** stepCount: how many steps the method has. */
    fun logStepByStepFinished(stepCount: Int, subject: Course, subSubject: Topic) =
        logStepEvent(StepEvent.STEP_BY_STEP_FINISHED, subject, subSubject, stepCount)

    /**
     * Step-by-step and hint events, under the step tracking manager's user state; totalSteps is
     * sent only when given.
     */
    private fun logStepEvent(event: StepEvent, subject: Course, subSubject: Topic, totalSteps: Int? = null) {
        // Reads stepTrackingManager's context, not solutionTrackingManager's, so these events
        // carry that manager's user type and authentication.
        val context = stepTrackingManager.analyticsContext
        stepTrackingManager.analyticsLogger.logEvent(event, AnalyticsLogger.buildParams(
            Pair(SolutionParam.SUBJECT, subject.value),
            Pair(SolutionParam.SUB_SUBJECT, subSubject.value),
            Pair(SolutionParam.TOTAL_STEPS, totalSteps),
            Pair(SolutionParam.USER_TYPE, context.userType.value),
            Pair(SolutionParam.IS_AUTHEN, context.isAuthentication.value)
        ))
    }

    /**
     * Asks for the explanation of one step (EXPLAIN_STEP) or hint (any other type) of the
     * solution. onRequestSucceed gets the reply's body, onRequestFailed the error's message.
     */
    fun explainStep(
        type: StepType,
        solutionId: String,
        stepId: String,
        onRequestSucceed: (Any?) -> Unit,
        onRequestFailed: (Any?) -> Unit
    ) {
        // The first call reads Settings.Secure, and later calls reuse the cached id.
        val deviceId = deviceIdLazy.value
        // For example, EXPLAIN_STEP calls repository.explainStep with an ExplainStepRequest, while
        // HINT or SOLVING calls explainHint with an ExplainHintRequest built from the same stepId.
        val request = if (type == StepType.EXPLAIN_STEP) {
            repository.explainStep(deviceId, solutionId, ExplainStepRequest(stepId))
        } else {
            repository.explainHint(deviceId, solutionId, ExplainHintRequest(stepId))
        }
        // The method returns at once: launchIn starts collecting in viewModelScope, so the
        // callbacks run later, and the collection is cancelled if the view model is cleared first.
        catchError({ onRequestFailed(it.message) }, onEachValue({ onRequestSucceed(it) }, request))
            .launchIn(viewModelScope)
    }

    /** Deletes this one solution from the history. */
    fun deleteSolution(solutionId: String): Flow<Result<Any?>> =
        repository.deleteHistories(deviceIdLazy.value, listOf(solutionId))

    /** Rates the solution helpful or not; the reply carries the updated solution. */
    fun submitSolutionFeedback(deviceId: String, solutionId: String, request: RateHelpfulRequest): Flow<Result<Any?>> =
        flow { FetchEntryCoroutine(repository, deviceId, solutionId, request) }

    fun setStepOption(stepOption: StepOption) {
        // The index is reset before the option changes, so once observers see the new option the
        // index already reads 1.
        resultIndexState.value = 1
        stepOptionState.value = stepOption
    }
}
