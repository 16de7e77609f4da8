/*
 * Fetches settings from the remote data source with three string arguments and emits one Result: a
 * SuccessResult with the response, or an ErrorResult.
 */
package app.devicerepo

import app.error.ChatError
import app.network.ApiErrors
import app.ui2.ErrorResult
import app.ui2.Result
import app.ui2.SuccessResult
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<Any?>>.UpdateCoroutine(
    service: DeviceRepository,
    firstArg: String,
    secondArg: String,
    thirdArg: String
) {
    try {
        val response = service.remoteDataSource.fetchSettings(firstArg, secondArg, thirdArg)
        val result = SuccessResult(response)
        emit(value = result)
    } catch (networkError: ChatError) {
        emit(value = ErrorResult(networkError))
    } catch (generic: Exception) {
        // Any other exception is printed and then mapped through ApiErrors.mapError.
        generic.printStackTrace()
        emit(value = ErrorResult(ApiErrors.mapError(throwable = generic)))
    }
}
