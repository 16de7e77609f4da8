/*
 * Writes a map as a zero flag byte, an entry count and then each key followed by its value, and
 * rebuilds the map from that layout on read. After reading, readResolve hands back the rebuilt map
 * rather than this wrapper, so the deserialized result is the plain map.
 */
package builders

import java.io.Externalizable
import java.io.InvalidObjectException
import java.io.ObjectInput
import java.io.ObjectOutput

private class SerializedMap(
    private var map: Map<*, *>
) : Externalizable {

    /**
     * Externalizable deserialization creates the object with this no-arg constructor and then
     * calls readExternal to fill it.
     */
    constructor() : this(emptyMap<Any?, Any?>())

    override fun writeExternal(output: ObjectOutput) {
        output.writeByte(0)

        output.writeInt(map.size)
        for ((key, value) in map) {
            output.writeObject(key)
            output.writeObject(value)
        }
    }


    override fun readExternal(input: ObjectInput) {
        val flags = input.readByte()
        // Only the 0 that writeExternal writes is accepted; any other flag byte fails the read.
        if (flags != 0.toByte()) {
            throw InvalidObjectException("Unsupported flags value: $flags")
        }

        val size = input.readInt()

        if (size < 0) {
            throw InvalidObjectException("Illegal size value: $size.")
        }

        this.map = buildMap<Any?, Any?>(size) {
            repeat(size) {
                val key = input.readObject()
                val value = input.readObject()
                put(key, value)
            }
        }
    }


    private fun readResolve(): Any = map

    companion object
}
