/*
 * Sends an IAPRequest with two strings to updateSettings on the remote data source and emits the
 * response as a SuccessResult; a failure becomes a single ErrorResult instead.
 */
package app.devicerepo

import app.error.ChatError
import app.network.ApiErrors
import app.model.IAPRequest
import app.ui2.ErrorResult
import app.ui2.Result
import app.ui2.SuccessResult
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<Any?>>.SubmitRequestCoroutine(
    service: DeviceRepository,
    firstArg: String,
    secondArg: String,
    iAPRequest: IAPRequest
) {
    try {
        val updateSettings =
            service.remoteDataSource.updateSettings(firstArg, secondArg, iAPRequest)
        val result = SuccessResult(updateSettings)
        emit(value = result)
    } catch (networkError: ChatError) {
        // A ChatError is wrapped directly, without going through ApiErrors.mapError.
        emit(value = ErrorResult(networkError))
    } catch (generic: Exception) {
        generic.printStackTrace()
        emit(value = ErrorResult(ApiErrors.mapError(throwable = generic)))
    }
}
