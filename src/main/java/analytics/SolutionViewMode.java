/*
 * Lists the ways a solution can be shown, each constant mapped to the string that getValue
 * returns. Hint maps to hint_only rather than to its own lower-cased name.
 */
package analytics;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

public enum SolutionViewMode {
    AllStep("all_step"),
    StepByStep("step_by_step"),
    Hint("hint_only");

     private final String value;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    SolutionViewMode(String str) {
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
