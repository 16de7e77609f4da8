package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Details:
 * - This is a model for solution steps
 */

@Parcelize
@Serializable
class SolutionStep(
    val id: String? = null,
    val stepNumber: Int? = null,
    val solveString: String? = null
) : Parcelable
