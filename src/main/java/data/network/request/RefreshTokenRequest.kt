/*
 * Serializable request body with a single string field, refreshToken, encoded through
 * kotlinx.serialization.
 */
package data.network.request

import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenRequest(
    val refreshToken: String,
)
