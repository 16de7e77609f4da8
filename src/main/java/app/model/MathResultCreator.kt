/*
 * Rebuilds a MathResult from a Parcel by reading values in the exact order
 * MathResult.writeToParcel wrote them. Each nullable non-string field first consumes a presence
 * int, and only reads a value when that flag is non-zero.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class MathResultCreator : Parcelable.Creator<MathResult> {
    override fun createFromParcel(parcel: Parcel): MathResult {
        val id = parcel.readString()
        val latex = parcel.readString()
        val asciiMath = parcel.readString()
        val simplyMath = parcel.readString()
        // A flag of 0 gives null. Otherwise the next int is the count, and that many ResultSolved
        // items are read through ResultSolved.CREATOR. A flagged empty list comes back as an empty
        // ArrayList, not null.
        val resultSolved: ArrayList<ResultSolved>? = if (parcel.readInt() == 0) null
        else {
            val size = parcel.readInt()
            ArrayList<ResultSolved>(size).apply {
                for (i in 0 until size) add(ResultSolved.CREATOR.createFromParcel(parcel))
            }
        }
        // The flag is read first, then the value; any non-zero value reads as true.
        val hasBookmark = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val fileScan = parcel.readString()
        val graphExpressions = parcel.readString()
        val isHelpful = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val subject = parcel.readString()
        val subCategory = parcel.readString()
        val message = parcel.readString()
        val isGraphDrawable = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        // No presence flag here, matching the single int written for isSelected.
        val isSelected = parcel.readInt() != 0
        val version = if (parcel.readInt() == 0) null else parcel.readInt()
        return MathResult(
            id = id,
            latex = latex,
            asciiMath = asciiMath,
            simplyMath = simplyMath,
            resultSolved = resultSolved,
            hasBookmark = hasBookmark,
            fileScan = fileScan,
            graphExpressions = graphExpressions,
            isHelpful = isHelpful,
            subject = subject,
            subCategory = subCategory,
            message = message,
            isGraphDrawable = isGraphDrawable,
            isSelected = isSelected,
            version = version
        )
    }

    override fun newArray(size: Int): Array<MathResult?> {
        return arrayOfNulls(size)
    }
}
