/*
 * Holds the shared state for a solving session: a device id read from the platform, a cached
 * thinking text, and a thinkingText flow that the upload jobs fill. loadThinkingText turns the
 * repository's thinking flow into one suspended result. The upload jobs clear thinkingText, call
 * loadThinkingText and then append streamed chunks to it. The tracking methods log failure and
 * completion events with the whole seconds elapsed since the tracking manager's start time.
 */
package app.chat

import analytics.ExamRepository
import analytics.SolutionEvent
import analytics.AnalyticsParam as SolutionParam
import android.content.Context
import android.provider.Settings
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import app.devicerepo.DeviceRepository
import app.devicerepo.LocalRepository
import app.ui.sheet.BaseViewModel
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import scan.ScanTrackingManager
import app.models.AnalyticsLogger
import app.models.Course
import app.models.Topic

class SolutionViewModel(
    private val context: Context,
    val localRepository: LocalRepository,
    val repository: DeviceRepository,
    val scanTrackingManager: ScanTrackingManager,
    val solutionTrackingManager: ExamRepository
) : BaseViewModel() {
    val deviceId: String
        get() = deviceIdLazy.value

    /**
     * Read from Settings.Secure.ANDROID_ID on the first access of deviceId and reused afterwards,
     * so the content resolver is queried at most once per view model.
     */
    private val deviceIdLazy: Lazy<String> = lazy {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }
    /**
     * Once non-empty, loadThinkingText returns this without another request.
     */
    var cachedThinkingText:String = ""
    /**
     * Starts empty; the upload jobs reset it to empty and then grow it chunk by chunk, so
     * observers see the text build up.
     */
    val thinkingText = MutableStateFlow("")

    /**
     * Logs SOLUTION_LOADING on every call, cached or not, then suspends until it has a text: the
     * cache if set, otherwise a value from a request by image or, without an image, by topic.
     */
    suspend fun loadThinkingText(
        imageFile:File?=null,
        topic:String?=null
    ): String = suspendCoroutine { continuation ->
        solutionTrackingManager.analyticsLogger.logEvent(
            SolutionEvent.SOLUTION_LOADING,
            AnalyticsLogger.buildParams(
                SolutionParam.USER_TYPE to solutionTrackingManager.analyticsContext.userType.value,
                SolutionParam.IS_AUTHEN to solutionTrackingManager.analyticsContext.isAuthentication.value,
            )
        )
        if (cachedThinkingText.isNotEmpty()){
            continuation.resume(cachedThinkingText)
        }else {
            val thinkingFlow = if (imageFile !=null){
                repository.loadThinking(this@SolutionViewModel.deviceId, image = imageFile)
            } else if(topic !=  null){
                repository.loadThinking(this@SolutionViewModel.deviceId, topic = topic)
            } else {
                // With neither an image nor a topic there is nothing to request, so the caller
                // gets an empty string and the cache stays empty.
                continuation.resume("")
                return@suspendCoroutine
            }
            // Collected in viewModelScope rather than in the caller's coroutine. An emitted value
            // fills the cache and resumes the caller; an error is printed and resumes it with an
            // empty string, leaving the cache as it was.
            thinkingFlow.
                        onEach {
                            cachedThinkingText = it.value
                            continuation.resume(it.value)
                        }
                        .catch {
                            it.printStackTrace()
                            continuation.resume("")

                        }
                        .launchIn(viewModelScope)


        }
    }
    fun trackSolutionFailed(subject:Course, subSubject:Topic) {
        // Integer division drops the remainder: 12,900 ms since startTime logs a duration of 12.
        val loadingTimeInSeconds = (System.currentTimeMillis() - solutionTrackingManager.startTime) / 1000

        solutionTrackingManager.analyticsLogger.logEvent(
            SolutionEvent.SOLUTION_FAILED,
            AnalyticsLogger.buildParams(
                SolutionParam.SUBJECT to subject.value,
                SolutionParam.SUB_SUBJECT to subSubject.value,
                SolutionParam.SOLVING_DURATION to loadingTimeInSeconds,
                SolutionParam.USER_TYPE to solutionTrackingManager.analyticsContext.userType.value,
                SolutionParam.IS_AUTHEN to solutionTrackingManager.analyticsContext.isAuthentication.value,
            )
        )
    }

    fun trackSolutionFinished(subject:Course, subSubject:Topic) {
        // This preference flag separates the first finished solution on this installation, logged
        // as SOLUTION_FINISHED, from every later one, logged as SOLUTION_FINISHED_AGAIN.
        val isNotFirsTime = localRepository.preferences.getBoolean("has_generated_solution", false)
        if (!isNotFirsTime){
            // commit = true writes the flag synchronously, so it is stored before the event is
            // logged.
            localRepository.preferences.edit(commit = true) { putBoolean("has_generated_solution", true) }
            val loadingTimeInSeconds = (System.currentTimeMillis() - solutionTrackingManager.startTime) / 1000
            solutionTrackingManager.analyticsLogger.logEvent(
                SolutionEvent.SOLUTION_FINISHED,
                AnalyticsLogger.buildParams(
                    SolutionParam.SUBJECT to subject.value,
                    SolutionParam.SUB_SUBJECT to subSubject.value,
                    SolutionParam.SOLVING_DURATION to loadingTimeInSeconds,
                    SolutionParam.USER_TYPE to solutionTrackingManager.analyticsContext.userType.value,
                    SolutionParam.IS_AUTHEN to solutionTrackingManager.analyticsContext.isAuthentication.value,
                )
            )
        }else{
            val loadingTimeInSeconds = (System.currentTimeMillis() - solutionTrackingManager.startTime) / 1000
            solutionTrackingManager.analyticsLogger.logEvent(
                SolutionEvent.SOLUTION_FINISHED_AGAIN,
                AnalyticsLogger.buildParams(
                    SolutionParam.SUBJECT to subject.value,
                    SolutionParam.SUB_SUBJECT to subSubject.value,
                    SolutionParam.SOLVING_DURATION to loadingTimeInSeconds,
                    SolutionParam.USER_TYPE to solutionTrackingManager.analyticsContext.userType.value,
                    SolutionParam.IS_AUTHEN to solutionTrackingManager.analyticsContext.isAuthentication.value,
                )
            )
        }

    }
}
