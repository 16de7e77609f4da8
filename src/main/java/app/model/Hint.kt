/*
 * Carries hint text with an optional id and step number, for Android Parcels and
 * kotlinx.serialization.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class Hint(val id: String? = null, val stepNumber: Int? = null, val hintString: String? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeString(id)
        // Writes a 0 flag for null, or 1 followed by the value, so null survives the round trip.
        if (stepNumber == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(stepNumber)
        }
        dest.writeString(hintString)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Hint> = HintCreator()
    }
}
