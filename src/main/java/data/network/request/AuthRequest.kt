package data.network.request

import kotlinx.serialization.Serializable

/**
 * Body of request-otp-login (email) and of the Google login (the account's id token).
 */
@Serializable
data class AuthRequest(
    val email: String? = null,
    val idToken: String? = null,
)
