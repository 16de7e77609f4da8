/*
 * A mutable set view over a MapBuilder's keys, where size, membership, iteration, add and remove
 * all go to the backing builder. The builder owns the data and its mutability state. Bulk
 * operations check mutability first and then use AbstractMutableSet's element-by-element defaults.
 * The set can be serialized only once the builder is read-only, and a SetSerializationProxy is
 * written in its place.
 */
package builders

import java.io.NotSerializableException
import java.io.Serializable

internal class BuilderSet<E>(
    private val backing: MapBuilder<E, *>
) : AbstractMutableSet<E>(), Serializable {

    constructor() : this(MapBuilder<E, Nothing>())

    override val size: Int
        get() = backing.size

    override fun add(element: E): Boolean =
        backing.addKey(element) >= 0

    override fun addAll(elements: Collection<E>): Boolean {
        // Checking first makes the call fail on a read-only builder even for an empty collection,
        // where the default loop would never reach a mutating call.
        backing.checkIsMutable()
        return super.addAll(elements)
    }

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: E): Boolean =
        backing.containsKey(element)


    override fun isEmpty(): Boolean = backing.isEmpty()


    override fun iterator(): MutableIterator<E> = backing.keysIterator()


    override fun remove(element: E): Boolean {
        backing.checkIsMutable()

        val index = backing.indexOf(element)

        if (index < 0) return false

        backing.removeKeyAt(index)

        return true
    }


    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }


    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }


    private fun writeReplace(): Any {
        if (!backing.isReadOnly) throw NotSerializableException("The set cannot be serialized while it is being built.")
        return SetSerializationProxy(1, this)
    }

    companion object {
        /** Set backed by [MapBuilder.EMPTY]. */
        val EMPTY = BuilderSet<Any>(MapBuilder.EMPTY)
    }
}
