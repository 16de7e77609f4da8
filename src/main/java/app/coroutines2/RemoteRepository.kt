/*
 * Wraps each MathApi call in a suspend function that returns the decoded body of a successful
 * response or throws. Every method takes the same path: call the api, require a 2xx raw HTTP
 * status and a non-null decoded body, then return that body, or else throw whatever
 * ApiErrors.toException builds from the response. The only state is the injected api, and callers
 * pass tokens and device ids on each call, so the methods carry no ordering requirement among
 * themselves. Nothing here catches the thrown exceptions, so callers must handle them.
 */
package app.coroutines2

import app.api.MathApi
import app.model.IAPRequest
import app.network.ApiErrors
import data.network.request.AuthRequest
import data.network.request.ExplainHintRequest
import data.network.request.ExplainStepRequest
import data.network.request.OtpRequest
import data.network.request.RateHelpfulRequest
import okhttp3.MultipartBody

/**
 * Holds only the api instance that every method delegates to.
 */
class RemoteRepository(
    private val api: MathApi
) {

    /**
     * Forwards the expression and the force flag to api.calculate; the arguments reach it in the
     * order deviceId, accessToken, solutionId, expression, force, which differs from this method's
     * own parameter order.
     */
    suspend fun postWithFlag(
        deviceId: String,
        accessToken: String,
        solutionId: String,
        force: Boolean,
        expression: String
    ) = run {
        val response = api.calculate(deviceId, accessToken, solutionId, expression, force)
        // A 2xx status alone is not enough: a success with no decodable body, such as an empty 204
        // reply, also falls through to the throw.
        if (response.raw().isSuccessful && response.body() != null) {
            // body() is called a second time, so the inferred return type stays nullable even
            // though this branch runs only after a non-null check.
            response.body()
        } else {
            // The exception is built from the whole failed response, so both non-2xx replies and
            // body-less successes end up here.
            throw ApiErrors.toException(response)
        }
    }

    /**
     * Calls api.deleteAccount with no arguments and returns its body.
     */
    suspend fun fetchDefault() = run {
        val response = api.deleteAccount()
        if (response.raw().isSuccessful && response.body() != null) {
            response.body()
        } else {
            throw ApiErrors.toException(response)
        }
    }

    /**
     * Passes id straight to api.deleteAllHistories.
     */
    suspend fun fetchById(id: String) = run {
        val response = api.deleteAllHistories(id)
        if (response.raw().isSuccessful && response.body() != null) {
            response.body()
        } else {
            throw ApiErrors.toException(response)
        }
    }

    /**
     * Forwards the device id and token to api.deleteManyHistories.
     */
    suspend fun fetchPair(deviceId: String, accessToken: String) = run {
        val response = api.deleteManyHistories(deviceId, accessToken)
        if (response.raw().isSuccessful && response.body() != null) {
            response.body()
        } else {
            throw ApiErrors.toException(response)
        }
    }

    /**
     * Sends the hint request to api.getHints with the token and build mode string unchanged.
     */
    suspend fun submitForm(
        accessToken: String,
        appBuildMode: String,
        request: ExplainHintRequest,
    ) = run{
        val response = api.getHints(accessToken, appBuildMode,  request)
        if (response.raw().isSuccessful && response.body() != null) {
            response.body()
        } else {
            throw ApiErrors.toException(response)
        }
    }


    /**
     * Same shape as submitForm but calls api.getSteps with an ExplainStepRequest.
     */
    suspend fun uploadFile(
        accessToken: String,
        appBuildMode: String,
        request: ExplainStepRequest,
    ) = run{
        val response = api.getSteps(accessToken, appBuildMode,  request)
        if (response.raw().isSuccessful && response.body() != null) {
            response.body()
        } else {
            throw ApiErrors.toException(response)
        }
    }

    /**
     * Calls api.getInstructions, which takes no arguments.
     */
    suspend fun fetchStatus() = run {
        val response = api.getInstructions()
        if (response.raw().isSuccessful && response.body() != null) {
            response.body()
        } else {
            throw ApiErrors.toException(response)
        }
    }

    suspend fun fetchPage(accessToken: String, page: Int) = run{
        // Page size is fixed at 20, so only the page number varies between calls; it is passed on
        // without any range check.
        val response = api.getHistories(accessToken, page, 20)
        if (response.raw().isSuccessful && response.body() != null) {
            response.body()
        } else {
            throw ApiErrors.toException(response)
        }
    }

    /**
     * Calls api.getCurrentUser with no arguments.
     */
    suspend fun fetchList() = run{
        val response = api.getCurrentUser()
        if (response.raw().isSuccessful && response.body() != null) {
            response.body()
        } else {
            throw ApiErrors.toException(response)
        }
    }

    /**
     * Sends the AuthRequest to api.requestOtpLogin.
     */
    suspend fun sendRequest(request:AuthRequest) = run{
        val response = api.requestOtpLogin(request)
        if (response.raw().isSuccessful && response.body() != null) {
            response.body()
        } else {
            throw ApiErrors.toException(response)
        }
    }

    /**
     * Calls api.loginWithOtp with no arguments.
     */
    suspend fun fetchCurrent() = run{
        val response = api.loginWithOtp()
        if (response.raw().isSuccessful && response.body() != null) {
            response.body()
        } else {
            throw ApiErrors.toException(response)
        }
    }

    /**
     * Sends the AuthRequest to api.loginWithGoogle.
     */
    suspend fun saveItem(request:AuthRequest) = run{
        val response = api.loginWithGoogle(request)
        if (response.raw().isSuccessful && response.body() != null) {
            response.body()
        } else {
            throw ApiErrors.toException(response)
        }
    }

    /**
     * Calls api.bookmarkHistory with the device id and token.
     */
    suspend fun deleteItem(deviceId: String, accessToken: String) = run{
        val response = api.bookmarkHistory(deviceId,accessToken)
        if (response.raw().isSuccessful && response.body() != null) {
            response.body()
        } else {
            throw ApiErrors.toException(response)
        }
    }

    /**
     * Sends the RateHelpfulRequest to api.updateScan with the device id and token.
     */
    suspend fun updateItem(
        deviceId: String,
        accessToken: String,
        request: RateHelpfulRequest,
    ) = run{
        val response = api.updateScan(deviceId,accessToken,request)
        if (response.raw().isSuccessful && response.body() != null) {
            response.body()
        } else {
            throw ApiErrors.toException(response)
        }
    }

    /**
     * Sends the single file part to api.scan.
     */
    suspend fun uploadAvatar(accessToken: String, file: MultipartBody.Part) = run{
        val response = api.scan(accessToken,file)
        if (response.raw().isSuccessful && response.body() != null) {
            response.body()
        } else {
            throw ApiErrors.toException(response)
        }
    }

    suspend fun uploadMedia(
        accessToken: String,
        solutionId: MultipartBody.Part,
        aiModelProvider: MultipartBody.Part,
        languageCode: MultipartBody.Part,
        showRelevantTopics: MultipartBody.Part,
        mode: MultipartBody.Part,
        file: MultipartBody.Part,
    ) = run{
        // The six parts go to scanSolve in exactly this order; all but the token share the type
        // MultipartBody.Part, so a swapped argument would still compile.
        val response = api.scanSolve(accessToken, solutionId,aiModelProvider,languageCode,showRelevantTopics,
            mode,file)
        if (response.raw().isSuccessful && response.body() != null) {
            response.body()
        } else {
            throw ApiErrors.toException(response)
        }
    }

    /**
     * The two optional parts may be null and are forwarded unchanged, with no default substituted
     * here.
     */
    suspend fun uploadAttachment(
        accessToken: String,
        file: MultipartBody.Part,
        similarityLevel: MultipartBody.Part?,
        similarQuestionsCount: MultipartBody.Part?,
    ) = run{
        val response = api.scanTextThinking(accessToken, file, similarityLevel, similarQuestionsCount)
        if (response.raw().isSuccessful && response.body() != null) {
            response.body()
        } else {
            throw ApiErrors.toException(response)
        }
    }

    suspend fun fetchSettings(
        accessToken: String,
        solutionId: String,
        altMethod:String
    ) = run{
        // Forwards the token, solution id and alternative-method string to
        // api.solveAlternativeMethod.
        val response = api.solveAlternativeMethod(accessToken,solutionId,altMethod)
        if (response.raw().isSuccessful && response.body() != null) {
            response.body()
        } else {
            throw ApiErrors.toException(response)
        }
    }

    suspend fun updateSettings(
        deviceId: String,
        accessToken: String,
        request: IAPRequest
    ) = run{
        // Sends the IAPRequest to api.verifyPurchase with the device id and token.
        val response = api.verifyPurchase(deviceId,accessToken,request)
        if (response.raw().isSuccessful && response.body() != null) {
            response.body()
        } else {
            throw ApiErrors.toException(response)
        }
    }

    suspend fun syncData(request: OtpRequest) = run{
        // Sends the OtpRequest to api.compareOtp.
        val response = api.compareOtp(request)
        if (response.raw().isSuccessful && response.body() != null) {
            response.body()
        } else {
            throw ApiErrors.toException(response)
        }
    }
}
