/*
 * Converts a list of floats to and from a ByteBuffer as a 4-byte count followed by each element in
 * order, with allocationSize predicting exactly the bytes write emits.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

public object FfiConverterSequenceFloat : FfiConverterRustBuffer<List<Float>> {
    override fun read(buf: ByteBuffer): List<Float> {
        // The count is read first; a negative value makes the List constructor throw.
        val len = buf.getInt()
        return List<Float>(len) {
            FfiConverterFloat.read(buf)
        }
    }

    override fun allocationSize(value: List<Float>): ULong {
        val sizeForLength = 4UL
        val sizeForItems =
            value.map { FfiConverterFloat.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Float>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterFloat.write(it, buf)
        }
    }
}
