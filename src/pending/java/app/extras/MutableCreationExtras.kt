package app.extras

import common.PaywallFragmentCompanion

/**
 * Implementation of [CreationExtras] that allows changes to the extras.
 */
public class MutableCreationExtras : CreationExtras {

    /**
     * Creates an empty instance; the argument is not used.
     */
    public constructor(flags: Int) : this(EmptyCreationExtras.instance)

    /**
     * Creates a new [CreationExtras] object with the content of [initialExtras].
     */
    public constructor(initialExtras: CreationExtras) : super() {
        // The entries are copied into this map, so set() here leaves initialExtras unchanged.
        extras += initialExtras.extras
    }

    /**
     * Returns the value stored for [key], or null if there is none.
     */
    public operator fun get(key: PaywallFragmentCompanion): Any? = extras[key]

    /**
     * Associates the value with the key.
     *
     * @param key the key to associate the value with.
     * @param t the value to associate with the key.
     */
    public operator fun set(key: PaywallFragmentCompanion, t: Any?) {
        // A null value is stored as an entry, so get() returns null for it just as for a missing
        // key.
        extras[key] = t
    }
}
