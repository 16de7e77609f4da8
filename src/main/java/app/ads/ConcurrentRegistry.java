/*
 * Holds a single static ConcurrentHashMap that code on any thread can share.
 */
package app.ads;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ConcurrentRegistry {
    public static final ConcurrentHashMap registry = new ConcurrentHashMap<>();
}
