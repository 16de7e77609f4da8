/*
 * Defines two codes, each carrying the string "0" or "1" that getValue returns. getEntries exposes
 * the constants as a Kotlin EnumEntries list built once from values().
 */
package analytics.paywall;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

public enum BinaryCode {
    CODE_0("0"),
    CODE_1("1");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String value;

    BinaryCode(String str) {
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
