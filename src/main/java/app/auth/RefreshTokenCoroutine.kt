/*
 * Sends the stored refresh token to MathApi once. It emits a SuccessResult with the response body,
 * or an ErrorResult on failure.
 */
package app.auth

import app.api.MathApi
import app.error.ChatError
import app.ui2.ErrorResult
import app.ui2.SuccessResult
import data.network.request.RefreshTokenRequest
import app.network.ApiErrors
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.refreshToken(
    authenticator: TokenAuthenticator,
    remoteRepository: MathApi
) {
    try {
        val refreshTokenRequest =
            RefreshTokenRequest(
                authenticator.localRepository.preferences.getString("KEY_REFRESH_TOKEN", "") ?: ""
            )
        val response = remoteRepository.refreshToken(refreshTokenRequest)
        val body = response.body()
        if (response.raw().isSuccessful && body != null) {
            emit(SuccessResult(body))
        } else {
            throw ApiErrors.toException(response)
        }
    } catch (e: ChatError) {
        emit(ErrorResult(e))
    } catch (e: Exception) {
        // Other exceptions are mapped by ApiErrors.mapError, so the flow emits a result instead of
        // failing.
        e.printStackTrace()
        emit(ErrorResult(ApiErrors.mapError(e)))
    }
}
