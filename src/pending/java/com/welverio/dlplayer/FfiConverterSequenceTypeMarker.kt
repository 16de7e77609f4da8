/*
 * Reads and writes List<Marker> as a 4-byte count followed by the markers, delegating each marker
 * to FfiConverterTypeMarker; the count prefix tells read where to stop.
 */
package com.welverio.dlplayer

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeMarker : FfiConverterRustBuffer<List<Marker>> {
    override fun read(buf: ByteBuffer): List<Marker> {
        val len = buf.getInt()
        return List<Marker>(len) {
            FfiConverterTypeMarker.read(buf)
        }
    }

    override fun allocationSize(value: List<Marker>): ULong {
        val sizeForLength = 4UL
        val sizeForItems =
            value.map { FfiConverterTypeMarker.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Marker>, buf: ByteBuffer) {
        buf.putInt(value.size)
        // Markers are written in list order, matching the index order that read uses.
        value.forEach {
            FfiConverterTypeMarker.write(it, buf)
        }
    }
}
