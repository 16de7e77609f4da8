@file:Suppress("DEPRECATION_ERROR")

package data.network.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.SerializationConstructorMarker

/**
 * The tokens that auth/refresh-token hands back. Read and written by RefreshTokenResponseSerializer.
 */
@Serializable(with = RefreshTokenResponseSerializer::class)
data class RefreshTokenResponse(
    val token: String?,
    val refreshToken: String?,
) {
    /**
     * What the serializer builds: seen has bit 0 for token and bit 1 for refreshToken.
     */
    constructor(seen: Int, token: String?, refreshToken: String?, marker: SerializationConstructorMarker?) :
        this(token, refreshToken)

    companion object {
        fun writeSelf(self: RefreshTokenResponse, output: CompositeEncoder, descriptor: SerialDescriptor) {
            output.encodeNullableSerializableElement(descriptor, 0, String.serializer().nullable, self.token)
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer().nullable, self.refreshToken)
        }
    }
}
