package app.enumentries

import java.io.Serializable

class EnumEntriesSerialized<E : Enum<E>>(entries: Array<E>) : Serializable {
    /**
     * The array's component type is the enum class. It is kept so readResolve can rebuild the list
     * from it.
     */
    val enumClass: Class<E> = @Suppress("UNCHECKED_CAST") (entries.javaClass.componentType as Class<E>)

    /**
     * When deserialized, rebuilds the entries list from the constants of [enumClass].
     */
    private fun readResolve(): Any = EnumEntriesList(enumClass.enumConstants)
}
