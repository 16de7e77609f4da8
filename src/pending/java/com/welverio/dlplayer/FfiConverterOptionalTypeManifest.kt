/*
 * Handles an optional Manifest as one presence byte followed by the Manifest record, with reading,
 * sizing and writing of the record delegated to FfiConverterTypeManifest.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeManifest : FfiConverterRustBuffer<Manifest?> {
    override fun read(buf: ByteBuffer): Manifest? {
        if (buf.get().toInt() == 0) {
            return null
        }
        // Reached only when the flag byte was nonzero, so the buffer now sits at the first byte of
        // the Manifest payload.
        return FfiConverterTypeManifest.read(buf)
    }

    override fun allocationSize(value: Manifest?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeManifest.allocationSize(value)
        }
    }

    override fun write(
        value: Manifest?,
        buf: ByteBuffer,
    ) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeManifest.write(value, buf)
        }
    }
}
