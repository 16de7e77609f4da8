/*
 * Lists the solution screens by the string that getValue returns, and every string ends in _view.
 * The enum shares AllStep, StepByStep and Hint with SolutionViewMode, but the strings differ, so
 * the two enums do not give the same value when logged.
 */
package analytics;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

public enum SolutionViewType {
    Solution("solution_view"),
    AllStep("all_step_view"),
    StepByStep("step_by_step_view"),
    Hint("hint_view");

    private final String value;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    SolutionViewType(String str) {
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
