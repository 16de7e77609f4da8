package data.network.response

import app.model.User
import kotlinx.serialization.Serializable

/**
 * All fields default to null, so absent keys still decode.
 */
@Serializable
data class LoginOTPResponse(
    val user: User? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null
)
