/*
 * Maps List<ManifestAnimation> to a length-prefixed byte sequence: write stores the size and then
 * each animation, and read rebuilds the list by calling the element converter len times, each call
 * advancing the buffer position.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeManifestAnimation : FfiConverterRustBuffer<List<ManifestAnimation>> {
    override fun read(buf: ByteBuffer): List<ManifestAnimation> {
        val len = buf.getInt()
        return List<ManifestAnimation>(len) {
            FfiConverterTypeManifestAnimation.read(buf)
        }
    }

    override fun allocationSize(value: List<ManifestAnimation>): ULong {
        val sizeForLength = 4UL
        // Sizes are summed per element, so elements of different lengths are counted correctly;
        // for example, two elements of 10 and 6 bytes give 4 + 16 = 20.
        val sizeForItems =
            value.map { FfiConverterTypeManifestAnimation.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ManifestAnimation>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeManifestAnimation.write(it, buf)
        }
    }
}
