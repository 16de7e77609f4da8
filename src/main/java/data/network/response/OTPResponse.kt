/*
 * Decodes an OTP reply body; a missing access_token field leaves accessToken null.
 */
package data.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.lanvirix.android.mathsolver.data.network.response.OTPResponse")
data class OTPResponse(
    @SerialName("access_token")
    val accessToken: String? = null
)
