/*
 * Defines a solved-math result record that can travel two ways: through an Android Parcel and
 * through kotlinx.serialization. writeToParcel writes a fixed sequence of strings and flagged
 * ints, and MathResultCreator reads that same sequence back. For kotlinx.serialization,
 * MathResultSerializer is the declared serializer. writeSelf and childSerializers encode by
 * element index 0 to 14, which follows the primary constructor's parameter order. Gson
 * SerializedName annotations pin the JSON key for four properties.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * Every property except isSelected is nullable and defaults to null, so an absent input key simply
 * leaves it null; isSelected defaults to false.
 */
@Serializable(with = MathResultSerializer::class)
data class MathResult(
    val id: String? = null,
    val latex: String? = null,
    val asciiMath: String? = null,
    val simplyMath: String? = null,
    val resultSolved: ArrayList<ResultSolved>? = null,
    val hasBookmark: Boolean? = null,
    val fileScan: String? = null,
    @SerializedName("graphExpressions")
    val graphExpressions: String? = null,
    @SerializedName("isHelpful")
    val isHelpful: Boolean? = null,
    @SerializedName("subject")
    val subject: String? = null,
    @SerializedName("subCategory")
    val subCategory: String? = null,
    val message: String? = null,
    val isGraphDrawable: Boolean? = null,
    val isSelected: Boolean = false,
    val version: Int? = null
) : Parcelable {
    /**
     * What MathResultSerializer builds; bitMask says which elements were present in the input.
     */
    constructor(
        bitMask: Int, id: String?, latex: String?, asciiMath: String?, simplyMath: String?,
        resultSolved: ArrayList<ResultSolved>?, hasBookmark: Boolean?, fileScan: String?,
        graphExpressions: String?, isHelpful: Boolean?, subject: String?, subCategory: String?,
        message: String?, isGraphDrawable: Boolean?, isSelected: Boolean, version: Int?,
    ) : this(
        id, latex, asciiMath, simplyMath, resultSolved, hasBookmark, fileScan, graphExpressions,
        isHelpful, subject, subCategory, message, isGraphDrawable, isSelected, version
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match MathResultCreator.createFromParcel exactly, because a Parcel
     * is read positionally. Adding or moving a field on only one side shifts every later read.
     * Strings go through writeString directly. Each nullable Boolean or Int is preceded by a
     * presence int, 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(latex)
        dest.writeString(asciiMath)
        dest.writeString(simplyMath)
        // A null list writes a lone 0. A present list writes 1, then its size, then each
        // ResultSolved inline through its own writeToParcel, so an empty list writes 1, 0.
        resultSolved?.let { results ->
            dest.writeInt(1)
            dest.writeInt(results.size)
            results.forEach { it.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
        hasBookmark?.let {
            dest.writeInt(1)
            // Booleans become ints: hasBookmark = false writes the pair 1, 0, while null writes
            // the single 0.
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeString(fileScan)
        dest.writeString(graphExpressions)
        isHelpful?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeString(subject)
        dest.writeString(subCategory)
        dest.writeString(message)
        isGraphDrawable?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        // isSelected cannot be null, so it gets no presence flag, just one int.
        dest.writeInt(if (isSelected) 1 else 0)
        version?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MathResult> = MathResultCreator()

        /**
         * Element serializers that are not built-in types, by element index: only 4, the list.
         */
        val childSerializers: Array<KSerializer<*>?> =
            arrayOfNulls<KSerializer<*>>(15).also { it[4] = ListSerializer(ResultSolved.serializer()) }

        /**
         * Writes the elements that differ from their defaults, in descriptor order.
         */
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: MathResult, output: CompositeEncoder, descriptor: SerialDescriptor) {
            // A null value is skipped unless the format asks for defaults to be encoded; null is
            // every nullable property's default, so skipping it loses nothing on decode. Non-null
            // values are always written.
            fun <T : Any> put(index: Int, serializer: KSerializer<T>, value: T?) {
                if (output.shouldEncodeElementDefault(descriptor, index) || value != null) {
                    output.encodeNullableSerializableElement(descriptor, index, serializer, value)
                }
            }
            put(0, String.serializer(), self.id)
            put(1, String.serializer(), self.latex)
            put(2, String.serializer(), self.asciiMath)
            put(3, String.serializer(), self.simplyMath)
            // Element indices must stay in the descriptor's order; index 4 takes its serializer
            // from childSerializers rather than a built-in one.
            put(4, childSerializers[4] as KSerializer<ArrayList<ResultSolved>>, self.resultSolved)
            put(5, Boolean.serializer(), self.hasBookmark)
            put(6, String.serializer(), self.fileScan)
            put(7, String.serializer(), self.graphExpressions)
            put(8, Boolean.serializer(), self.isHelpful)
            put(9, String.serializer(), self.subject)
            put(10, String.serializer(), self.subCategory)
            put(11, String.serializer(), self.message)
            put(12, Boolean.serializer(), self.isGraphDrawable)
            // Because isSelected is non-nullable, it is compared against its default false instead
            // of null: it is written only when true or when defaults are requested.
            if (output.shouldEncodeElementDefault(descriptor, 13) || self.isSelected) {
                output.encodeBooleanElement(descriptor, 13, self.isSelected)
            }
            put(14, Int.serializer(), self.version)
        }
    }
}
