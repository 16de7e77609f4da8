/*
 * Holds the token pair, user and first-time flag decoded from an authentication reply.
 */
package data.network.response

import app.model.User
import kotlinx.serialization.Serializable

@Serializable
class AuthResponse(
    val token : String?,
    val refreshToken : String?,
    val user: User? = null,
    val isFirstTimeUser: Boolean? = null
)
