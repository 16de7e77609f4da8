/*
 * Wraps header, cookie and option maps in final fields, alongside a static instance slot and a
 * shared default LogSink.
 */
package app.ads;

import java.util.HashMap;
import java.util.Map;

import logging.LogSink;

public final class ConfigBundle {
    public static final LogSink DEFAULT_LIMIT = new LogSink(24, 0);
    public static ConfigBundle instance;
    public final Map cookies;
    public final Map headers;
    public final Map options;

    public ConfigBundle(HashMap headers, HashMap cookies, HashMap options, String str, String str2, String str3) {
        // The maps are stored as given rather than copied, so later changes by the caller show
        // through these fields.
        this.headers = headers;
        this.cookies = cookies;
        this.options = options;
    }
}
