package app.extras

import common.PaywallFragmentCompanion

/**
 * Map-like holder of extras that are passed along when a view model is created.
 */
public abstract class CreationExtras {
    /**
     * A LinkedHashMap keeps insertion order, so toString lists the entries in the order they were
     * added.
     */
    @JvmField
    public val extras: LinkedHashMap<PaywallFragmentCompanion, Any?> = LinkedHashMap()

    /**
     * Equality and hashCode depend only on the entries, so any two holders with equal maps are
     * equal.
     */
    final override fun equals(other: Any?): Boolean {
        return (other is CreationExtras && extras == other.extras)
    }

    final override fun hashCode(): Int {
        return extras.hashCode()
    }

    final override fun toString(): String {
        return "CreationExtras(extras=$extras)"
    }
}
