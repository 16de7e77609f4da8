/*
 * Encodes an optional Byte as a presence tag byte (0 for null, 1 for present), then, if present,
 * the payload from FfiConverterByte.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

public object FfiConverterOptionalByte: FfiConverterRustBuffer<Byte?> {
    override fun read(buf: ByteBuffer): Byte? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterByte.read(buf)
    }

    /**
     * The size is one tag byte plus the inner size, so null needs exactly 1 byte.
     */
    override fun allocationSize(value: Byte?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterByte.allocationSize(value)
        }
    }

    override fun write(value: Byte?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterByte.write(value, buf)
        }
    }
}
