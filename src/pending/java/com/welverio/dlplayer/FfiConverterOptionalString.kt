/*
 * Converts a nullable String to and from a buffer as a presence byte followed, when present, by
 * the string as FfiConverterString writes it; null occupies exactly one byte.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

public object FfiConverterOptionalString : FfiConverterRustBuffer<String?> {
    override fun read(buf: ByteBuffer): String? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterString.read(buf)
    }

    override fun allocationSize(value: String?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterString.allocationSize(value)
        }
    }

    override fun write(
        value: String?,
        buf: ByteBuffer,
    ) {
        // Null is encoded differently from an empty string, which takes the flag byte plus
        // FfiConverterString's encoding.
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterString.write(value, buf)
        }
    }
}
