/*
 * Holds a package name, a required purchase token and an optional subscription or product id for
 * serialization.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.lanvirix.android.mathsolver.data.models.IAPRequest")
data class IAPRequest(
    val packageName: String,
    val subscriptionId: String? = null,
    val productId: String? = null,
    val purchaseToken: String
)
