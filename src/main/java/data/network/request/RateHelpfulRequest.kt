/*
 * Serializable request body with a single boolean field, isHelpful, encoded through
 * kotlinx.serialization.
 */
package data.network.request

import kotlinx.serialization.Serializable

@Serializable
data class RateHelpfulRequest(
    val isHelpful: Boolean,
)
