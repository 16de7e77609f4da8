/*
 * Encodes an optional ManifestInitial as a flag byte followed, when the value is non-null, by
 * FfiConverterTypeManifestInitial's encoding; reading mirrors this and returns null on a zero
 * flag.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeManifestInitial : FfiConverterRustBuffer<ManifestInitial?> {
    override fun read(buf: ByteBuffer): ManifestInitial? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeManifestInitial.read(buf)
    }

    override fun allocationSize(value: ManifestInitial?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // A present value needs the payload size plus one, so a 20-byte payload gives 21.
            return 1UL + FfiConverterTypeManifestInitial.allocationSize(value)
        }
    }

    override fun write(
        value: ManifestInitial?,
        buf: ByteBuffer,
    ) {
        // Null writes one byte, matching allocationSize; present writes 1 then the
        // payload.
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeManifestInitial.write(value, buf)
        }
    }
}
