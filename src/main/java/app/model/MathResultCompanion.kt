/*
 * Exposes MathResultSerializer through a serializer() function typed as KSerializer<MathResult>.
 */
package app.model

import kotlinx.serialization.KSerializer

object MathResultCompanion {
    fun serializer(): KSerializer<MathResult> {
        return MathResultSerializer
    }
}
