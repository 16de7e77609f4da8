/*
 * Calls updateItem on the repository's remote data source with the two strings and the rating
 * request, then emits one Result to the collector: a SuccessResult wrapping the response, or an
 * ErrorResult if the call throws.
 */
package app.devicerepo

import app.error.ChatError
import app.network.ApiErrors
import app.ui2.ErrorResult
import app.ui2.Result
import app.ui2.SuccessResult
import data.network.request.RateHelpfulRequest
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<Any?>>.FetchEntryCoroutine(
    service: DeviceRepository,
    firstArg: String,
    secondArg: String,
    request: RateHelpfulRequest
) {
    try {
        val fetch = service.remoteDataSource.updateItem(
            firstArg,
            secondArg,
            request
        )
        val result = SuccessResult(fetch)
        emit(value = result)
    } catch (networkError: ChatError) {
        // A ChatError is wrapped as it stands, without mapping.
        emit(value = ErrorResult(networkError))
    } catch (generic: Exception) {
        generic.printStackTrace()
        emit(value = ErrorResult(ApiErrors.mapError(throwable = generic)))
    }
}
