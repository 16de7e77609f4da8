/*
 * Encodes a nullable list of floats as a one-byte flag, 0 for null and 1 for present, followed by
 * the list as FfiConverterSequenceFloat lays it out.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

public object FfiConverterOptionalSequenceFloat : FfiConverterRustBuffer<List<Float>?> {
    override fun read(buf: ByteBuffer): List<Float>? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceFloat.read(buf)
    }

    override fun allocationSize(value: List<Float>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The extra 1 reserves room for the flag byte ahead of the sequence payload.
            return 1UL + FfiConverterSequenceFloat.allocationSize(value)
        }
    }

    override fun write(
        value: List<Float>?,
        buf: ByteBuffer,
    ) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterSequenceFloat.write(value, buf)
        }
    }
}
