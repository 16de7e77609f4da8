/*
 * Wraps any payload type T with a status and optional page counts.
 */
package data.network.response

import kotlinx.serialization.Serializable

@Serializable
data class BaseResponse<out T>(
    val status: String? = null,
    val data: T? = null,
    val page: Int? = null,
    val pages: Int? = null,
)
