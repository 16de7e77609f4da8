/*
 * Hands out the shared RefreshTokenResponseSerializer object; the private constructor prevents
 * outside construction.
 */
package data.network.response

import kotlinx.serialization.KSerializer

class RefreshTokenResponseCompanion private constructor() {
    fun serializer(): KSerializer<RefreshTokenResponse> {
        return RefreshTokenResponseSerializer
    }
}
