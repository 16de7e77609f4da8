/*
 * Sends a question for the given subject and streams the solution into thinkingText. It calls
 * onSolutionLoaded for each question result and onSolutionFinished when the question flow fails.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import app.flow.handleErrors
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun SolutionViewModel.questionUploadJob(
    subjectCategory: String,
    subjectSubCategory: String,
    onSolutionLoaded:suspend ()-> Unit,
    onSolutionFinished:suspend ()->Unit
){
    viewModelScope.launch {
        val builder = repository.sendQuestion(deviceId, subjectCategory, subjectSubCategory)
            .handleErrors(this@questionUploadJob)
            .onEach { onSolutionLoaded() }
            .catch { onSolutionFinished() }
        thinkingText.update { "" }
        // No image or topic is passed, so this returns the cached thinking text, or an empty
        // string, without a request.
        val loadedThinkingText = loadThinkingText()
        // the solution stream and the question results are handled together
        merge(getSolutionEnhancedFlow(loadedThinkingText), builder)
            .onEach { chunk -> thinkingText.update { text -> text + chunk } }
            .launchIn(viewModelScope)
    }
}
