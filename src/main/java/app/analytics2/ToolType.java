/*
 * Names the tool kinds, each mapped to the lowercase string that getValue returns.
 */
package app.analytics2;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

/**
 * Tool types with their string values.
 */
public enum ToolType {

    CALCULATOR("calculator"),
    DRAWING("drawing");

    /**
     * Held as one static list built from values(), so getEntries never rebuilds it.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String value;

    ToolType(String value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    /**
     * Returns the string given to the constructor; for example, DRAWING yields drawing.
     */
    @NotNull
    public final String getValue() {
        return value;
    }
}
