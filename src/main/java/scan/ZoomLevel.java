/*
 * Lists two zoom settings, each holding a display label such as "0.5x" for MIN, read through
 * getValue; getEntries returns the cached entries list.
 */
package scan;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

public enum ZoomLevel {
    MIN("0.5x"),
    MAX("1x"),
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    ZoomLevel(String value) {
        this.value = value;
    }

    @NotNull
    private final String value;

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
