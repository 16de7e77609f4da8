@file:Suppress("DEPRECATION_ERROR")

package app.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.SerializationConstructorMarker

/**
 * Details:
 * - This is a model for solution steps
 */

@Serializable(with = StepSerializer::class)
class SolutionStep(
    val id: String? = null,
    val stepNumber: Int? = null,
    val solveString: String? = null
) : Parcelable {
    /**
     * What StepSerializer builds; flags say which elements were present in the input.
     */
    constructor(flags: Int, id: String?, stepNumber: Int?, solveString: String?, marker: SerializationConstructorMarker?) :
        this(id, stepNumber, solveString)

    override fun describeContents() = 0

    /**
     * A 0/1 flag precedes stepNumber so null survives; CREATOR reads in this exact order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        if (stepNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(stepNumber)
        }
        dest.writeString(solveString)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SolutionStep> {
            override fun createFromParcel(source: Parcel) = SolutionStep(
                source.readString(),
                if (source.readInt() == 0) null else source.readInt(),
                source.readString()
            )

            override fun newArray(size: Int): Array<SolutionStep?> = arrayOfNulls(size)
        }

        /**
         * Writes the elements that are not null, or all of them where the format asks for defaults.
         */
        fun writeSelf(self: SolutionStep, output: CompositeEncoder, descriptor: SerialDescriptor) {
            if (output.shouldEncodeElementDefault(descriptor, 0) || self.id != null)
                output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), self.id)
            if (output.shouldEncodeElementDefault(descriptor, 1) || self.stepNumber != null)
                output.encodeNullableSerializableElement(descriptor, 1, Int.serializer(), self.stepNumber)
            if (output.shouldEncodeElementDefault(descriptor, 2) || self.solveString != null)
                output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), self.solveString)
        }
    }
}
