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
        // Cold flow: the upload only starts once merged below, after loadSolution returns.
        // onSolutionLoaded gets the solved MathResult, onSolutionFinished the error message.
        val builder = catchError({ onSolutionFinished(it.message) }, onEachValue({ onSolutionLoaded((it as BaseResponse<*>?)?.data) },
            repository.uploadImage(deviceId, image, subjectCategory, subjectSubCategory, message, isAuthentication)
                .handleErrors(this@imageUploadJob)))
        // Cleared before loadSolution, so the typed chunks append to fresh text.
        deviceIdState.update { "" }
        val solutionId = loadSolution(imageFile = image)
        // the solution stream and the upload results are handled together; only the typed text
        // is appended
        merge(getSolutionEnhancedFlow(solutionId), builder)
            .onEach { chunk -> if (chunk is String) deviceIdState.update { text -> text + chunk } }
            .launchIn(viewModelScope)
    }
}
