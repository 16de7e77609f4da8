package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Details:
 * - This is a model for theory
 */

@Parcelize
@Serializable
data class Theory(
    val definition: String? = null,
    val theory: String? = null
) : Parcelable
