/*
 * Enumerates courses, each with a display string, and carries a CourseLookup companion that maps
 * an index to a constant through the entries list.
 */
package app.models;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum Course {
    Homework("Homework"),
    SAT("Sat"),
    Math("Math"),
    Chemistry("Chemistry"),
    Physics("Physics");

    /**
     * CourseLookup.of indexes this list by declaration order, so reordering constants changes
     * every lookup result.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    @NotNull
    public static final CourseLookup Companion = new CourseLookup();
    @NotNull
    private final String value;

    Course(String str) {
        this.value = str;
    }

    @NotNull
    public static EnumEntries getEntries() {
        return entries;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
