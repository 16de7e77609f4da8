/*
 * Receipt data for kotlinx.serialization: the JSON key _id fills id, and absent fields take their
 * defaults.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VerifyReceipt(
    @SerialName("_id")
    val id: String? = null,
    val productId: String? = null,
    val transactionIds: List<String>? = null,
    val isFreeTrial: Boolean = false
)
