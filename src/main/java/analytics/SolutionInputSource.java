/*
 * Lists where a problem being solved came from, each constant mapped to the lower-case string that
 * getValue returns. getEntries exposes a single list built once from values().
 */
package analytics;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

public enum SolutionInputSource {
    Camera("camera"),
    Album("album"),
    Calculator("calculator");

    private final String value;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    SolutionInputSource(String str) {
        this.value = str;
    }

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }

}
