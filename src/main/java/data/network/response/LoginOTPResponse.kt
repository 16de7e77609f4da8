/*
 * Decoded OTP login reply; all four fields default to null when omitted.
 */
package data.network.response

import app.model.User
import kotlinx.serialization.Serializable

@Serializable
data class LoginOTPResponse (
    val user: User? = null,
    val token: String? = null,
    val refreshToken: String? = null,
    val accessToken: String? = null,
)
