/*
 * Serializes a list of strings as an Int element count, then each string through
 * FfiConverterString, so read must consume fields in the same order write produced them.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

public object FfiConverterSequenceString : FfiConverterRustBuffer<List<String>> {
    override fun read(buf: ByteBuffer): List<String> {
        val len = buf.getInt()
        return List<String>(len) {
            FfiConverterString.read(buf)
        }
    }

    override fun allocationSize(value: List<String>): ULong {
        // The count prefix is one Int, so it takes 4 bytes even for an empty list.
        val sizeForLength = 4UL
        val sizeForItems =
            value.map { FfiConverterString.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<String>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterString.write(it, buf)
        }
    }
}
