package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a Hint in the order Hint.writeToParcel writes it: id, flagged stepNumber, hintString.
 */
class HintCreator : Parcelable.Creator<Hint> {
    override fun createFromParcel(source: Parcel): Hint {
        val id = source.readString()
        val stepNumber = if (source.readInt() == 0) null else source.readInt()
        return Hint(id, stepNumber, source.readString())
    }

    override fun newArray(size: Int): Array<Hint?> = arrayOfNulls(size)
}
