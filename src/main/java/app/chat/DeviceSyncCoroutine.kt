package app.chat

import androidx.lifecycle.viewModelScope
import app.capture.CaptureTask
import app.devicerepo.DeviceRepository
import app.device.deviceFlowBlock
import app.pipeline.FlowPipeline
import app.pricing.PriceFormatter
import com.google.android.gms.internal.ads.ex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update

suspend fun CoroutineScope.deviceSync(owner: SolutionViewModel, requestKey: String, path: String, forceRefresh: Boolean, onSuccess: (Any?) -> Unit, onError: (Any?) -> Unit) {
    val repository: DeviceRepository = owner.repository
    val deviceId = owner.getDeviceId()

    // Built first but collected only through combineWith below, so the repository call runs with
    // the steps flow. Failures go to onError and values to onSuccess.
    val deviceFlow = PriceFormatter.catchErrors(ErrorMessageConsumerSecond(onError), PriceFormatter.onEachValue(ResponseDataConsumer(onSuccess), FlowPipeline.bindTo(ex.I(CaptureTask(deviceFlowBlock(repository, deviceId, requestKey, path, forceRefresh)), Dispatchers.IO), owner)))

    // Clear the state before loading the solution.
    owner.deviceIdState.update { "" }
    val solution = owner.loadSolution(null, requestKey)
    // Runs in owner.viewModelScope rather than the receiver scope, so collection lasts as long as
    // the view model.
    ex.r0(ex.w0(AppendStreamedTextSecond(owner), PriceFormatter.combineWith(CaptureTask(StepsViewModel(owner, solution)), deviceFlow)), owner.viewModelScope)
}
