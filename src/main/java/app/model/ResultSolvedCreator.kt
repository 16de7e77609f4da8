/*
 * Rebuilds a ResultSolved from a Parcel by reading fields in exactly the order
 * ResultSolved.writeToParcel writes them; a change to either side must be mirrored, or later reads
 * shift onto the wrong values.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class ResultSolvedCreator : Parcelable.Creator<ResultSolved> {
    override fun createFromParcel(source: Parcel): ResultSolved {
        val method = source.readString()
        // A leading 0 means the list was null; otherwise a size follows, so flag 1 with size 0
        // gives an empty list, not null.
        val solvedArray = if (source.readInt() == 0) {
            null
        } else {
            val size = source.readInt()
            ArrayList<SolutionStep>(size).apply {
                repeat(size) { add(SolutionStep.CREATOR.createFromParcel(source)) }
            }
        }
        // Hints carry no presence flag because the writer always writes them.
        val hintsSize = source.readInt()
        val hints = ArrayList<Hint>(hintsSize).apply {
            repeat(hintsSize) { add(Hint.CREATOR.createFromParcel(source)) }
        }
        val solvedString = source.readString()
        val result = source.readString()
        val relevantTheories = if (source.readInt() == 0) {
            null
        } else {
            val size = source.readInt()
            ArrayList<Theory>(size).apply {
                repeat(size) { add(Theory.CREATOR.createFromParcel(source)) }
            }
        }
        return ResultSolved(method, solvedArray, hints, solvedString, result, relevantTheories)
    }

    override fun newArray(size: Int): Array<ResultSolved?> = arrayOfNulls(size)
}
