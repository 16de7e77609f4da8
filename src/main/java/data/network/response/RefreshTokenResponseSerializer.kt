/*
 * Converts RefreshTokenResponse to and from kotlinx.serialization formats as two nullable strings,
 * token at index 0 and refreshToken at index 1. Encoding opens one structure and leaves field
 * writing to RefreshTokenResponse.writeSelf. Decoding loops over element indices, records each one
 * it sees in a bitmask, and passes that mask with the values to a RefreshTokenResponse
 * constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")

package data.network.response

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.SerializationConstructorMarker

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object RefreshTokenResponseSerializer :
    GeneratedSerializer<RefreshTokenResponse> {
    override val descriptor: SerialDescriptor

    init {
        val descriptor0 = PluginGeneratedSerialDescriptor(
            "com.lanvirix.android.mathsolver.data.network.response.RefreshTokenResponse",
            this,
            2
        )
        // The false argument marks the element as not optional in the descriptor.
        descriptor0.addElement("token", false)
        descriptor0.addElement("refreshToken", false)
        descriptor = descriptor0
    }

    override fun serialize(encoder: Encoder, value: RefreshTokenResponse) {
        val descriptor0 = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor0)
        // writeSelf must run between beginStructure and endStructure so its fields land inside
        // this object.
        RefreshTokenResponse.writeSelf(value, compositeEncoder, descriptor0)
        compositeEncoder.endStructure(descriptor0)
    }

    override fun deserialize(decoder: Decoder): RefreshTokenResponse {
        val descriptor0 = descriptor
        var string0: String? = null
        var z: Boolean
        var i = 0
        var string1: String? = null
        val compositeDecoder = decoder.beginStructure(descriptor0)
        z = true
        while (z) {
            // decodeElementIndex returns -1 (DECODE_DONE) once no elements remain, which ends the
            // loop.
            val elementIndex = compositeDecoder.decodeElementIndex(descriptor0)
            if (elementIndex != -1) {
                if (elementIndex == 0) {
                    string0 = compositeDecoder.decodeNullableSerializableElement(
                        descriptor0,
                        0,
                        String.serializer(),
                        string0
                    )
                    // Bit 0 records that token arrived, so a body {"token":"a"} leaves i at 1.
                    i = i or 1
                } else {
                    // Indices other than 0 and 1 throw UnknownFieldException.
                    if (elementIndex != 1) throw UnknownFieldException(elementIndex)
                    string1 = compositeDecoder.decodeNullableSerializableElement(
                        descriptor0,
                        1,
                        String.serializer(),
                        string1
                    )
                    // Bit 1 marks refreshToken; if both keys arrive, i is 3.
                    i = i or 2
                }
            } else z = false
        }
        compositeDecoder.endStructure(descriptor0)
        // With neither key present, this line is still reached with i at 0 and both strings null.
        return RefreshTokenResponse(i, string0, string1, null as SerializationConstructorMarker?)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The order of these serializers must match the descriptor's element indices.
        return arrayOf(
            String.serializer().nullable,
            String.serializer().nullable)
    }
}
