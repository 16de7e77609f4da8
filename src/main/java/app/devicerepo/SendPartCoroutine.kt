/*
 * Uploads an already built multipart part through uploadAvatar on the remote data source and emits
 * one Result: the response as a SuccessResult, or an ErrorResult when the call throws.
 */
package app.devicerepo

import app.error.ChatError
import app.network.ApiErrors
import app.ui2.ErrorResult
import app.ui2.Result
import app.ui2.SuccessResult
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MultipartBody

internal suspend fun FlowCollector<Result<Any?>>.SendPartCoroutine(
    service: DeviceRepository,
    firstArg: String,
    part: MultipartBody.Part) {

    try {
        val response = service.remoteDataSource.uploadAvatar(firstArg,
            part)
        val result = SuccessResult(response)
        emit(value = result)
    } catch (networkError: ChatError) {
        emit(value = ErrorResult(networkError))
    } catch (generic: Exception) {
        // Other exceptions are printed, then mapped by ApiErrors.mapError before being emitted.
        generic.printStackTrace()
        emit(value = ErrorResult(ApiErrors.mapError(throwable = generic)))
    }
}
