/*
 * Keeps a sorted set of items per getKey and fills it through CacheLoader.instance, guarded by
 * CrashGuard; refresh is synchronized, so reloads on one cache never interleave.
 */
package app.ads;

import java.util.Collection;
import java.util.TreeSet;

import guard.CrashGuard;
import timeline.ThreadPool;

public abstract class ItemCache {
    public TreeSet items;

    public abstract String getKey();

    public final synchronized void refresh(boolean force) {
        TreeSet items;
        // Reloads when forced or when the set is null or empty; otherwise the cached set is kept
        // as is.
        if (force || (items = this.items) == null || items.isEmpty()) {
            CacheLoader cacheLoader = CacheLoader.instance;
            TreeSet treeSet = null;
            // If CrashGuard has disabled CacheLoader or load throws, treeSet stays null, the cache
            // is set to null, and the next refresh tries again.
            if (!CrashGuard.isDisabled(CacheLoader.class)) {
                try {
                    treeSet = cacheLoader.load(this);
                } catch (Throwable t) {
                    CrashGuard.report(CacheLoader.class, t);
                }
            }
            this.items = treeSet;
        }
        Collection items2 = this.items;
        if (items2 == null || items2.isEmpty()) {
            // Requires this to be a TypedItemCache; any other subclass throws ClassCastException
            // here whenever the set ends up null or empty.
            switch (((TypedItemCache) this).type) {
                case 2:
                    // Only type 2 gets extra handling, and only on apps targeting API 30 or newer
                    if (ThreadPool.getContext().getApplicationInfo().targetSdkVersion >= 30) {
                        CrashGuard.isDisabled(CacheLoader.class);
                    }
                    break;
            }
        }
    }
}
