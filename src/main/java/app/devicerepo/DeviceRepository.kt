package app.devicerepo

import app.coroutines2.RemoteRepository
import app.error.ChatError
import app.model.IAPRequest
import app.model.Thinking
import app.network.ApiErrors
import app.ui2.ErrorResult
import app.ui2.Result
import app.ui2.SuccessResult
import data.network.request.AuthRequest
import data.network.request.ExplainHintRequest
import data.network.request.ExplainStepRequest
import data.network.request.OtpRequest
import data.network.response.BaseResponse
import java.io.File
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import okhttp3.MultipartBody
import kotlinx.coroutines.flow.map

/**
 * What the view models ask of the server. Each call is a cold flow that emits one Result: the
 * reply's body, or the error the screens show.
 */
class DeviceRepository(val remoteDataSource: RemoteRepository) {

    private fun request(call: suspend RemoteRepository.() -> Any?): Flow<Result<Any?>> = flow {
        emitResult { remoteDataSource.call() }
    }

    /** Google login with the account's id token. */
    fun authenticate(request: AuthRequest) = request { saveItem(request) }

    /** Mails a one-time code to the email. */
    fun sendOtp(request: AuthRequest) = request { sendRequest(request) }

    /** Checks the code; the reply carries a short-lived access token. */
    fun verifyOtp(request: OtpRequest) = request { syncData(request) }

    /** Exchanges the stored access token for a session: tokens and user. */
    fun loginOtp() = request { fetchCurrent() }

    fun getCurrentUser() = request { fetchList() }

    fun deleteAccount() = request { fetchDefault() }

    fun getInstructions() = request { fetchStatus() }

    fun getHistory(deviceId: String, page: Int) = request { fetchPage(deviceId, page) }

    fun toggleBookmark(deviceId: String, id: String) = request { deleteItem(deviceId, id) }

    /** Another method for the solution id, other than the one named; the reply holds just that method. */
    fun solveAlternativeMethod(deviceId: String, id: String, method: String?) = request { fetchSettings(deviceId, id, method.orEmpty()) }

    /** ids are sent as one value, separated by commas. */
    fun deleteHistories(deviceId: String, ids: List<String>) = request { fetchPair(deviceId, ids.joinToString(",")) }

    fun deleteAllHistories(deviceId: String) = request { fetchById(deviceId) }

    /** Server check of a Play purchase; type is "subs" or "inapp". */
    fun validatePurchase(deviceId: String, type: String, request: IAPRequest): Flow<Result<Any?>> =
        flow { SubmitRequestCoroutine(this@DeviceRepository, deviceId, type, request) }

    /** Solves a typed expression (LaTeX) with the user's question, in the device's language. */
    fun calculate(deviceId: String, text: String, message: String, isRedo: Boolean) =
        request { postWithFlag(deviceId, text, message, isRedo, Locale.getDefault().language) }

    /** The explanation of one step of the solution aiMathId. */
    fun explainStep(deviceId: String, aiMathId: String, request: ExplainStepRequest) =
        request { uploadFile(deviceId, aiMathId, request) }

    /** The explanation of one hint of the solution aiMathId. */
    fun explainHint(deviceId: String, aiMathId: String, request: ExplainHintRequest) =
        request { submitForm(deviceId, aiMathId, request) }

    /** A drawn expression as an "image" part; the reply's MathResult carries the LaTeX read from it. */
    fun sendPartCoroutine(deviceId: String, image: MultipartBody.Part): Flow<Result<Any?>> =
        flow { SendPartCoroutine(this@DeviceRepository, deviceId, image) }

    /** Solves a scanned image under a subject and sub-category (their ids), with the user's question. */
    fun uploadImage(deviceId: String, image: File, subject: String, subCategory: String, message: String, isRedo: Boolean): Flow<Result<Any?>> =
        flow { UploadImageCoroutine(image, subject, subCategory, message, isRedo, this@DeviceRepository, deviceId) }

    /**
     * The "thinking" text shown while a problem is solved, for its image or its typed text: one
     * value, the text ("" when the reply has none). An error reply fails the flow with its ChatError.
     */
    fun loadThinking(deviceId: String, image: File? = null, topic: String? = null): Flow<SuccessResult<String>> =
        flow<Result<Any?>> { UploadOptionalImageCoroutine(image, topic, this@DeviceRepository, deviceId) }
            .map { result ->
                when (result) {
                    is SuccessResult -> SuccessResult(((result.value as? BaseResponse<*>)?.data as? Thinking)?.textThinking.orEmpty())
                    is ErrorResult -> throw result.error
                }
            }
}

/**
 * Emits the body, or the ChatError: as the server sent it, or mapped from what was thrown.
 */
internal suspend fun FlowCollector<Result<Any?>>.emitResult(call: suspend () -> Any?) {
    val result = try {
        SuccessResult(call())
    } catch (networkError: ChatError) {
        ErrorResult(networkError)
    } catch (generic: Exception) {
        generic.printStackTrace()
        ErrorResult(ApiErrors.mapError(throwable = generic))
    }
    emit(result)
}
