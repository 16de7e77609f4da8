package app.chat

import androidx.lifecycle.viewModelScope
import app.devicerepo.DeviceRepository
import app.flow.catchError
import app.flow.handleErrors
import app.flow.onEachValue
import data.network.response.BaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

suspend fun CoroutineScope.deviceSync(owner: SolutionViewModel, requestKey: String, path: String, forceRefresh: Boolean, onSuccess: (Any?) -> Unit, onError: (Any?) -> Unit) {
    val repository: DeviceRepository = owner.repository
    val deviceId = owner.deviceId

    // Built first but collected only through the merge below, so the repository call runs with
    // the typed thinking text. Failures go to onError and values to onSuccess.
    val deviceFlow = catchError({ onError(it.message) }, onEachValue({ onSuccess((it as BaseResponse<*>?)?.data) }, repository.calculate(deviceId, requestKey, path, forceRefresh).flowOn(Dispatchers.IO).handleErrors(owner)))

    // Clear the state before loading the solution.
    owner.thinkingText.update { "" }
    val thinkingText = owner.loadThinkingText(null, requestKey)
    // Runs in owner.viewModelScope rather than the receiver scope, so collection lasts as long as
    // the view model. Only the typed text is appended.
    merge(owner.getSolutionEnhancedFlow(thinkingText), deviceFlow)
        .onEach { chunk -> if (chunk is String) owner.thinkingText.update { text -> text + chunk } }
        .launchIn(owner.viewModelScope)
}
