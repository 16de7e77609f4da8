/*
 * Declares the app's HTTP endpoints as a Retrofit interface, where each suspend method maps to one
 * request under a relative path and the client built from it turns calls into network requests.
 * The calls cover login and token exchange, the current user's account, solving from scanned
 * images, text or calculator input, explanations, scan history, and purchase checks. Most solving
 * and history calls carry a device-id header, so the caller must have that ID before calling.
 * Every method returns Response rather than the bare body. An HTTP error status therefore comes
 * back as a value to check with isSuccessful instead of a thrown exception, while transport
 * failures still throw.
 */
package app.api

import app.model.IAPRequest
import app.model.Instruction
import app.model.MathResult
import app.model.Thinking
import app.model.User
import app.model.VerifyReceipt
import data.network.request.AuthRequest
import data.network.request.ExplainHintRequest
import data.network.request.ExplainStepRequest
import data.network.request.OtpRequest
import data.network.request.RateHelpfulRequest
import data.network.request.RefreshTokenRequest
import data.network.response.AuthResponse
import data.network.response.BaseResponse
import data.network.response.LoginOTPResponse
import data.network.response.OTPResponse
import data.network.response.RefreshTokenResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface MathApi {
    @POST("auth/compare-otp")
    suspend fun compareOtp(@Body request: OtpRequest): Response<BaseResponse<OTPResponse>>

    /**
     * Takes no body, so the only thing sent besides the path is the literal isAuthorizable header.
     */
    @POST("auth/loginOtp")
    @Headers("isAuthorizable: true")
    suspend fun loginWithOtp(): Response<BaseResponse<LoginOTPResponse>>

    @POST("auth/refresh-token")
    suspend fun refreshToken(@Body request: RefreshTokenRequest): Response<BaseResponse<RefreshTokenResponse>>

    /**
     * Returns the raw body for the caller to read itself, and a ResponseBody holds its connection
     * until it is consumed or closed.
     */
    @POST("auth/request-otp-login")
    suspend fun requestOtpLogin(@Body request: AuthRequest): Response<ResponseBody>

    @POST("auth/google")
    suspend fun loginWithGoogle(@Body request: AuthRequest): Response<BaseResponse<AuthResponse>>

    @GET("users/me")
    suspend fun getCurrentUser(): Response<BaseResponse<User>>

    @DELETE("users/me/delete-account")
    suspend fun deleteAccount(): Response<ResponseBody>

    @GET("instructions")
    suspend fun getInstructions(): Response<BaseResponse<List<Instruction>>>

    /**
     * All six image parts are non-null, so every call must supply exactly six parts.
     */
    @Multipart
    @POST("scan-math-solve/scan-solve")
    suspend fun scanSolve(
        @Header("device-id") deviceId: String,
        @Part image1: MultipartBody.Part,
        @Part image2: MultipartBody.Part,
        @Part image3: MultipartBody.Part,
        @Part image4: MultipartBody.Part,
        @Part image5: MultipartBody.Part,
        @Part image6: MultipartBody.Part
    ): Response<BaseResponse<MathResult>>

    /**
     * Only the first image is required, because Retrofit leaves a null part out of the multipart
     * body, so one to three images can be sent.
     */
    @Multipart
    @POST("scan-math-solve/scan-text-thinking")
    suspend fun scanTextThinking(
        @Header("device-id") deviceId: String,
        @Part image1: MultipartBody.Part,
        @Part image2: MultipartBody.Part?,
        @Part image3: MultipartBody.Part?
    ): Response<BaseResponse<Thinking>>

    /**
     * The explanation comes back as a raw ResponseBody rather than a parsed result, so the caller
     * parses it, and getHints below has the same shape.
     */
    @POST("explanations/{aiMathId}/steps")
    suspend fun getSteps(
        @Header("device-id") deviceId: String,
        @Path("aiMathId") aiMathId: String?,
        @Body request: ExplainStepRequest
    ): Response<ResponseBody>

    @POST("explanations/{aiMathId}/hints")
    suspend fun getHints(
        @Header("device-id") deviceId: String,
        @Path("aiMathId") aiMathId: String?,
        @Body request: ExplainHintRequest
    ): Response<ResponseBody>

    /**
     * The body is form-encoded, and Retrofit drops a null mathId or method from the form instead
     * of sending it as text.
     */
    @FormUrlEncoded
    @POST("scan-math-solve/solve-alternative-method")
    suspend fun solveAlternativeMethod(
        @Header("device-id") deviceId: String,
        @Field("mathId") mathId: String?,
        @Field("method") method: String?
    ): Response<BaseResponse<MathResult>>

    /**
     * deviceId is nullable here, and Retrofit omits a header whose value is null.
     */
    @PATCH("scan-math-solve/{id}")
    suspend fun updateScan(
        @Header("device-id") deviceId: String?,
        @Path("id") id: String?,
        @Body request: RateHelpfulRequest
    ): Response<BaseResponse<MathResult>>

    /**
     * isRedo is sent as the text true or false, and any null field is dropped from the form.
     */
    @FormUrlEncoded
    @POST("scan-math-solve/calculator")
    suspend fun calculate(
        @Header("device-id") deviceId: String,
        @Field("text") text: String?,
        @Field("message") message: String?,
        @Field("language") language: String?,
        @Field("isRedo") isRedo: Boolean?
    ): Response<BaseResponse<MathResult>>

    @Multipart
    @POST("scan-math-solve/scan")
    suspend fun scan(
        @Header("device-id") deviceId: String,
        @Part image: MultipartBody.Part
    ): Response<BaseResponse<MathResult>>

    /**
     * Results are paged, with page and limit going into the query string, e.g. page=2&limit=20.
     */
    @GET("scan-math-solve/histories")
    suspend fun getHistories(
        @Header("device-id") deviceId: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Response<BaseResponse<List<MathResult>>>

    @DELETE("scan-math-solve/histories/all")
    suspend fun deleteAllHistories(@Header("device-id") deviceId: String): Response<ResponseBody>

    /**
     * All ids travel as one ids query value, so the caller joins them into a single string before
     * calling.
     */
    @DELETE("scan-math-solve/histories/delete-many")
    suspend fun deleteManyHistories(
        @Header("device-id") deviceId: String,
        @Query("ids") ids: String
    ): Response<ResponseBody>

    @PATCH("scan-math-solve/histories/bookmark/{id}")
    @Headers("isAuthorizable: true")
    suspend fun bookmarkHistory(
        @Header("device-id") deviceId: String,
        @Path("id") id: String?
    ): Response<ResponseBody>

    /**
     * type fills the path, so a type of X posts to iaps/X/android.
     */
    @POST("iaps/{type}/android")
    suspend fun verifyPurchase(
        @Header("device-id") deviceId: String?,
        @Path("type") type: String,
        @Body request: IAPRequest
    ): Response<BaseResponse<VerifyReceipt>>
}
