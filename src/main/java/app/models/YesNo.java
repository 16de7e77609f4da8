/*
 * Two-valued enum whose constants carry the lowercase strings yes and no, for writing a yes-or-no
 * choice as text.
 */
package app.models;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum YesNo {
    YES("yes"),
    NO("no");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String value;

    YesNo(String str) {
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
