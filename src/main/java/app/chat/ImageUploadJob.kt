package app.chat

import androidx.lifecycle.viewModelScope
import app.flow.catchError
import app.flow.handleErrors
import app.flow.onEachValue
import data.network.response.BaseResponse
import java.io.File
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun SolutionViewModel.imageUploadJob(
    image: File,
    subjectCategory: String,
    subjectSubCategory: String,
    message: String,
    isAuthentication: Boolean,
    onSolutionLoaded: (Any?) -> Unit,
    onSolutionFinished: (Any?) -> Unit
){
    viewModelScope.launch {
        // Cold flow: the upload only starts once merged below, after loadThinkingText returns.
        // onSolutionLoaded gets the solved MathResult, onSolutionFinished the error message.
        val uploadFlow = catchError({ onSolutionFinished(it.message) }, onEachValue({ onSolutionLoaded((it as BaseResponse<*>?)?.data) },
            repository.uploadImage(deviceId, image, subjectCategory, subjectSubCategory, message, isAuthentication)
                .handleErrors(this@imageUploadJob)))
        // Cleared before loadThinkingText, so the typed chunks append to fresh text.
        thinkingText.update { "" }
        val loadedThinkingText = loadThinkingText(imageFile = image)
        // the solution stream and the upload results are handled together; only the typed text
        // is appended
        merge(getSolutionEnhancedFlow(loadedThinkingText), uploadFlow)
            .onEach { chunk -> if (chunk is String) thinkingText.update { text -> text + chunk } }
            .launchIn(viewModelScope)
    }
}
