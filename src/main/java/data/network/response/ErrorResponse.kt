/*
 * Error reply; a missing success field decodes as an empty string.
 */
package data.network.response

import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponse(
    val success: String? = "",
    val error: String?,
)
