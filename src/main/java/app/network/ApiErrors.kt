package app.network

import app.error.ApiError
import app.error.ChatError
import data.network.response.ErrorResponse
import kotlinx.serialization.json.Json
import retrofit2.Response
import java.io.IOException

/**
 * Turns what went wrong with a call into the ChatError the screens show.
 */
object ApiErrors {
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * An unsuccessful reply, or a successful one without a body: the server's error text when its
     * body carries one, else the HTTP status.
     */
    fun toException(response: Response<*>): ChatError {
        val text = response.errorBody()?.string()
        val message = text?.let { runCatching { json.decodeFromString(ErrorResponse.serializer(), it).error }.getOrNull() }
        return ApiError(response.code().toString(), message ?: response.message().ifEmpty { "HTTP ${response.code()}" })
    }

    /**
     * A call that failed before any reply: no connection, or anything else thrown on the way. Like
     * a server error, it carries its text as the exception's message, which the screens hand on.
     */
    fun mapError(throwable: Throwable): ChatError = when (throwable) {
        is ChatError -> throwable
        is IOException -> ApiError("network", throwable.message ?: "No connection")
        else -> ApiError(null, throwable.message ?: throwable.toString())
    }
}
