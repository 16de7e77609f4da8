package app.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

/**
 * The Parcel form and the serialized form are separate. Steps use StepSerializer; hints and
 * theories their own generated serializers.
 */
@Serializable
class ResultSolved(
    val method: String? = null,
    val solvedArray:List<@Serializable(with = StepSerializer::class) SolutionStep>? = null,
    val hints: List<Hint>,
    val solvedString: String? = null,
    val result: String? = null,
    val relevantTheories: List<Theory>? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Field order and presence flags must match ResultSolvedCreator.createFromParcel exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(method)
        // Nullable lists are written as a presence flag, then size and items.
        if (solvedArray == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(solvedArray.size)
            for (step in solvedArray) {
                step.writeToParcel(dest, flags)
            }
        }
        // hints is non-null, so only its size is written, with no presence flag.
        writeInt(hints.size)
        for (hint in hints) {
            hint.writeToParcel(dest, flags)
        }
        writeString(solvedString)
        writeString(result)
        if (relevantTheories == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(relevantTheories.size)
            for (theory in relevantTheories) {
                theory.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResultSolved> = ResultSolvedCreator()
    }
}
