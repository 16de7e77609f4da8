/*
 * Encodes an optional UInt as a tag byte, 0 for null or 1 for present, followed by
 * FfiConverterUInt's encoding of the value.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

public object FfiConverterOptionalUInt: FfiConverterRustBuffer<UInt?> {
    override fun read(buf: ByteBuffer): UInt? {
        // The tag is consumed before the payload, matching the order in which write puts them.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterUInt.read(buf)
    }

    override fun allocationSize(value: UInt?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterUInt.allocationSize(value)
        }
    }

    override fun write(value: UInt?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterUInt.write(value, buf)
        }
    }
}
