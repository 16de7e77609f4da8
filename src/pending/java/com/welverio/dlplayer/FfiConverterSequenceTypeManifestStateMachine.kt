/*
 * Encodes and decodes lists of ManifestStateMachine with a leading Int count and delegates each
 * item to FfiConverterTypeManifestStateMachine; allocationSize, write and read must agree on this
 * layout, or later fields in the same buffer are misread.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeManifestStateMachine : FfiConverterRustBuffer<List<ManifestStateMachine>> {
    override fun read(buf: ByteBuffer): List<ManifestStateMachine> {
        val len = buf.getInt()
        return List<ManifestStateMachine>(len) {
            FfiConverterTypeManifestStateMachine.read(buf)
        }
    }

    override fun allocationSize(value: List<ManifestStateMachine>): ULong {
        val sizeForLength = 4UL
        val sizeForItems =
            value.map { FfiConverterTypeManifestStateMachine.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ManifestStateMachine>, buf: ByteBuffer) {
        // The count goes first so read knows how many elements follow; an empty list writes only
        // these 4 bytes.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeManifestStateMachine.write(it, buf)
        }
    }
}
