/*
 * Carries a nullable list of ManifestStateMachine values by writing a leading byte for absence (0)
 * or presence (1), then letting FfiConverterSequenceTypeManifestStateMachine encode, size and
 * decode the list.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

public object FfiConverterOptionalSequenceTypeManifestStateMachine : FfiConverterRustBuffer<List<ManifestStateMachine>?> {
    override fun read(buf: ByteBuffer): List<ManifestStateMachine>? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceTypeManifestStateMachine.read(buf)
    }

    override fun allocationSize(value: List<ManifestStateMachine>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // An empty list is still present, so it costs the flag byte plus the sequence's own
            // size, unlike null's single byte.
            return 1UL + FfiConverterSequenceTypeManifestStateMachine.allocationSize(value)
        }
    }

    override fun write(
        value: List<ManifestStateMachine>?,
        buf: ByteBuffer,
    ) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterSequenceTypeManifestStateMachine.write(value, buf)
        }
    }
}
