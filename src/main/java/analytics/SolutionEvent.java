/*
 * Names the analytics events of the solution flow, each constant holding the event name string
 * that getEventName returns for the AnalyticsEvent contract. Every string is the fb_ prefix
 * followed by the constant's name in lower case, e.g. SOLUTION_STARTED becomes
 * fb_solution_started.
 */
package analytics;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import app.models.AnalyticsEvent;

public enum SolutionEvent implements AnalyticsEvent {
    SOLUTION_STARTED("fb_solution_started"),
    SOLUTION_SUBJECT_SELECTED("fb_solution_subject_selected"),
    SOLUTION_INSTRUCTION_ADDED("fb_solution_instruction_added"),
    SOLUTION_CONFIRMED("fb_solution_confirmed"),
    SOLUTION_LOADING("fb_solution_loading"),
    SOLUTION_FINISHED("fb_solution_finished"),
    SOLUTION_FINISHED_AGAIN("fb_solution_finished_again"),
    SOLUTION_FAILED("fb_solution_failed"),
    SOLUTION_STEPS_VIEWED("fb_solution_steps_viewed"),
    SOLUTION_OTHER_METHOD_TAKEN("fb_solution_other_method_taken"),
    SOLUTION_REDO_TAKEN("fb_solution_redo_taken"),
    SOLUTION_GRAPH_VIEWED("fb_solution_graph_viewed"),
    SOLUTION_TUTOR_ASKED("fb_solution_tutor_asked"),
    SOLUTION_SAVED("fb_solution_saved");

    private final String eventName;

    /**
     * Built once from values() when the class initializes, so getEntries returns the same list, in
     * declaration order, on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    SolutionEvent(String str) {
        this.eventName = str;
    }

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @Override
    @NotNull
    public String getEventName() {
        return this.eventName;
    }
}
