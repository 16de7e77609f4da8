/*
 * Encodes a nullable Float as a one-byte presence flag, followed by the float from
 * FfiConverterFloat when present; read, write and allocationSize must agree on this layout.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

public object FfiConverterOptionalFloat : FfiConverterRustBuffer<Float?> {
    override fun read(buf: ByteBuffer): Float? {
        // Any nonzero flag byte counts as present; only zero yields null.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterFloat.read(buf)
    }

    override fun allocationSize(value: Float?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterFloat.allocationSize(value)
        }
    }

    override fun write(
        value: Float?,
        buf: ByteBuffer,
    ) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterFloat.write(value, buf)
        }
    }
}
