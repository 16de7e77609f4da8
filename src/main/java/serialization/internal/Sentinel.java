/*
 * Holds one static Object instance, distinct from all others, usable by identity.
 */
package serialization.internal;

public abstract class Sentinel {

    public static final Object SENTINEL = new Object();
}
