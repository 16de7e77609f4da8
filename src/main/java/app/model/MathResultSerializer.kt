// The serializer is written by hand against the library's plugin-internal classes.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import java.util.ArrayList

/**
 * Reads and writes MathResult as a structure of 15 indexed elements; decoding records which
 * elements were present in a bitmask and passes it to the MathResult constructor along with the
 * values.
 */
object MathResultSerializer : GeneratedSerializer<MathResult> {
    /**
     * The count 15 must equal the number of addElement calls below, and the names get indices 0 to
     * 14 in call order, which are the indices deserialize switches on.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.lanvirix.android.mathsolver.data.models.MathResult",
        MathResultSerializer, 15
    ).apply {
        // A second argument of true marks each element optional, so a key missing from the input
        // is not an error and its variable keeps its initial value.
        addElement("_id", true)
        addElement("latex", true)
        addElement("asciimath", true)
        addElement("simplyMath", true)
        addElement("resultSolved", true)
        addElement("bookmark", true)
        addElement("fileScan", true)
        addElement("graphExpressions", true)
        addElement("isHelpful", true)
        addElement("subject", true)
        addElement("subCategory", true)
        addElement("message", true)
        addElement("isGraphDrawable", true)
        addElement("isSelected", true)
        addElement("version", true)
    }

    /**
     * Returns one serializer per element in descriptor order; all are nullable except index 13,
     * matching isSelected being decoded as a plain Boolean.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // Only position 4 of this array is used here, for the resultSolved list.
        val children = MathResult.childSerializers
        return arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            (children[4] as KSerializer<ArrayList<ResultSolved>>).nullable,
            BooleanSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            BooleanSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            BooleanSerializer.nullable,
            BooleanSerializer,
            IntSerializer.nullable
        )
    }

    /**
     * Reads elements in whatever order the decoder reports them until DECODE_DONE, then builds
     * MathResult from the collected values and the bitmask.
     */
    override fun deserialize(decoder: Decoder): MathResult {
        val dec = decoder.beginStructure(descriptor)
        val children = MathResult.childSerializers
        // Bit n is set once element n has been read; for example, input holding only _id and
        // version gives 1 or (1 shl 14) = 16385, and every other bit stays clear.
        var bitMask: Int = 0
        // Each variable starts null, and isSelected starts false, so an element absent from the
        // input keeps that value in the built object.
        var id: String? = null
        var latex: String? = null
        var asciiMath: String? = null
        var simplyMath: String? = null
        var resultSolved: ArrayList<ResultSolved>? = null
        var bookmark: Boolean? = null
        var fileScan: String? = null
        var graphExpressions: String? = null
        var isHelpful: Boolean? = null
        var subject: String? = null
        var subCategory: String? = null
        var message: String? = null
        var isGraphDrawable: Boolean? = null
        var isSelected: Boolean = false
        var version: Int? = null

        var active = true

        while (active) {
            // Any index other than DECODE_DONE or 0 to 14 reaches the else branch and throws
            // UnknownFieldException.
            when (val i = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> active = false

                0 -> {
                    // The current value is passed as the previous value; if a key repeats, the
                    // later read replaces it and setting the same bit again changes nothing.
                    id = dec.decodeNullableSerializableElement(descriptor, 0, StringSerializer, id)
                    bitMask = bitMask or (1 shl 0)
                }

                1 -> {
                    latex = dec.decodeNullableSerializableElement(descriptor, 1, StringSerializer, latex)
                    bitMask = bitMask or (1 shl 1)
                }

                2 -> {
                    asciiMath = dec.decodeNullableSerializableElement(descriptor, 2, StringSerializer, asciiMath)
                    bitMask = bitMask or (1 shl 2)
                }

                3 -> {
                    simplyMath = dec.decodeNullableSerializableElement(descriptor, 3, StringSerializer, simplyMath)
                    bitMask = bitMask or (1 shl 3)
                }

                4 -> {
                    // resultSolved is decoded with the list serializer at index 4 of
                    // MathResult.childSerializers, the same one childSerializers wraps as
                    // nullable.
                    resultSolved =
                        dec.decodeNullableSerializableElement(descriptor, 4,
                            children[4] as KSerializer<ArrayList<ResultSolved>>,
                            resultSolved)
                    bitMask = bitMask or (1 shl 4)
                }

                5 -> {
                    bookmark = dec.decodeNullableSerializableElement(descriptor, 5, BooleanSerializer, bookmark)
                    bitMask = bitMask or (1 shl 5)
                }

                6 -> {
                    fileScan = dec.decodeNullableSerializableElement(descriptor, 6, StringSerializer, fileScan)
                    bitMask = bitMask or (1 shl 6)
                }

                7 -> {
                    graphExpressions = dec.decodeNullableSerializableElement(descriptor, 7, StringSerializer, graphExpressions)
                    bitMask = bitMask or (1 shl 7)
                }

                8 -> {
                    isHelpful = dec.decodeNullableSerializableElement(descriptor, 8, BooleanSerializer, isHelpful)
                    bitMask = bitMask or (1 shl 8)
                }

                9 -> {
                    subject = dec.decodeNullableSerializableElement(descriptor, 9, StringSerializer, subject)
                    bitMask = bitMask or (1 shl 9)
                }

                10 -> {
                    subCategory = dec.decodeNullableSerializableElement(descriptor, 10, StringSerializer, subCategory)
                    bitMask = bitMask or (1 shl 10)
                }

                11 -> {
                    message = dec.decodeNullableSerializableElement(descriptor, 11, StringSerializer, message)
                    bitMask = bitMask or (1 shl 11)
                }

                12 -> {
                    isGraphDrawable = dec.decodeNullableSerializableElement(descriptor, 12, BooleanSerializer, isGraphDrawable)
                    bitMask = bitMask or (1 shl 12)
                }

                13 -> {
                    // isSelected is a non-null Boolean, so it is read directly rather than through
                    // a nullable serializer, and it stays false when absent.
                    isSelected = dec.decodeBooleanElement(descriptor, 13)
                    bitMask = bitMask or (1 shl 13)
                }

                14 -> {
                    version = dec.decodeNullableSerializableElement(descriptor, 14, IntSerializer, version)
                    bitMask = bitMask or (1 shl 14)
                }

                else -> throw UnknownFieldException(i)
            }
        }
        // Closes the structure opened by beginStructure at the top, after the loop has consumed
        // every element.
        dec.endStructure(descriptor)

        // The bitmask comes first, followed by the 15 values in descriptor order, so the
        // constructor learns which elements were present as well as their values.
        return MathResult(
            bitMask, id, latex, asciiMath, simplyMath, resultSolved, bookmark, fileScan, graphExpressions,
            isHelpful, subject, subCategory, message, isGraphDrawable, isSelected, version,
        )
    }

    /**
     * Opens a structure with the same descriptor, hands the writing of all elements to
     * MathResult.writeSelf, and then closes it.
     */
    override fun serialize(encoder: Encoder, value: MathResult) {
        val output = encoder.beginStructure(descriptor)
        MathResult.writeSelf(value, output, descriptor)
        output.endStructure(descriptor)
    }

    /**
     * MathResult has no type parameters, so there are no type-parameter serializers to return.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
}
