/*
 * Holds an optional definition and theory text that kotlinx serialization can decode and that can
 * be written to and rebuilt from an Android Parcel.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Details:
 * - This is a model for theory
 */

@Serializable
data class Theory(
    val definition: String? = null,
    val theory: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(definition)
        dest.writeString(theory)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Theory> {
            // Reads both strings in the order writeToParcel wrote them, definition first; changing
            // either side's order would swap the fields.
            override fun createFromParcel(source: Parcel) = Theory(source.readString(), source.readString())
            override fun newArray(size: Int): Array<Theory?> = arrayOfNulls(size)
        }
    }
}
