/*
 * Serializes a nullable List<ManifestTheme> as a flag byte, 0 when null and 1 otherwise, followed
 * by the list as FfiConverterSequenceTypeManifestTheme encodes it, and reverses this on read.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

public object FfiConverterOptionalSequenceTypeManifestTheme : FfiConverterRustBuffer<List<ManifestTheme>?> {
    override fun read(buf: ByteBuffer): List<ManifestTheme>? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceTypeManifestTheme.read(buf)
    }

    override fun allocationSize(value: List<ManifestTheme>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterSequenceTypeManifestTheme.allocationSize(value)
        }
    }

    override fun write(
        value: List<ManifestTheme>?,
        buf: ByteBuffer,
    ) {
        if (value == null) {
            buf.put(0)
        } else {
            // The flag must precede the payload because read checks it before handing the buffer
            // to the sequence converter.
            buf.put(1)
            FfiConverterSequenceTypeManifestTheme.write(value, buf)
        }
    }
}
