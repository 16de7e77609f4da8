/*
 * Carries a user record that kotlinx.serialization decodes and Parcelize lets pass between Android
 * components.
 */
package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class User(
    @SerialName("_id") val id: String? = null,
    @SerialName("fullName") val fullName: String? = null,
    val email: String? = null,
    val role: String? = null,
    val isPremium: Boolean? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val username: String? = null,
    val hasPassword: Boolean? = null,
    val isFirstTimeUser: Boolean? = null
) : Parcelable
