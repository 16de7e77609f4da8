/*
 * Holds an ID record (id, limited flag, provider, timestamp, token) with a static current slot;
 * getId returns the id only while ThreadPool.active is set and NetworkStatus reports online,
 * otherwise null.
 */
package app.ads;

import timeline.NetworkStatus;
import timeline.ThreadPool;

public final class AdIdInfo {
    public static AdIdInfo current;
    public String id;
    public boolean limited;
    public String provider;
    public long timestamp;
    public String token;

    public final String getId() {
        if (ThreadPool.active.get()) {
            if (NetworkStatus.isOnline()) {
                return this.id;
            }
        }
        return null;
    }
}
