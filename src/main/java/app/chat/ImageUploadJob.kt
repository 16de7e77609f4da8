package app.chat

import androidx.lifecycle.viewModelScope
import app.common.bindErrors
import java.io.File
import kotlinx.coroutines.flow.catch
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
    onSolutionLoaded:suspend ()-> Unit,
    onSolutionFinished:suspend ()->Unit
){
    viewModelScope.launch {
        // Cold flow: the upload only starts once merged below, after loadSolution returns.
        // onSolutionFinished runs only when upstream throws.
        val builder = repository.uploadImage(deviceId, image, subjectCategory, subjectSubCategory, message, isAuthentication)
            .bindErrors(this@imageUploadJob)
            .onEach { onSolutionLoaded() }
            .catch { onSolutionFinished() }
        // Cleared before loadSolution, which may set it, so chunks append to fresh text.
        deviceIdState.update { "" }
        val solutionId = loadSolution(imageFile = image)
        // the solution stream and the upload results are handled together
        merge(getSolutionEnhancedFlow(solutionId), builder)
            .onEach { chunk -> deviceIdState.update { text -> text + chunk } }
            .launchIn(viewModelScope)
    }
}
