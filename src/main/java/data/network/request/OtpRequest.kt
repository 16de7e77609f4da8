package data.network.request

import kotlinx.serialization.Serializable

/**
 * Body of compare-otp: the email the code was sent to and the code the user typed.
 */
@Serializable
data class OtpRequest(
    val email: String,
    val otp: String,
)
