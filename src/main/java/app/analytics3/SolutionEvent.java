/*
 * Lists ten analytics events, each carrying the fixed name string that getEventName returns
 * through the AnalyticsEvent interface.
 */
package app.analytics3;

import app.models.AnalyticsEvent;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum SolutionEvent implements AnalyticsEvent {
    /**
     * The names form the same five stages for two flows: started, viewed, explain clicked,
     * finished and finished again, first for step by step and then for hints.
     */
    STEP_BY_STEP_STARTED("fb_solution_step_by_step_started"),
    STEP_BY_STEP_VIEWED("fb_solution_step_by_step_viewed"),
    STEP_BY_STEP_EXPLAIN_CLICKED("fb_solution_step_by_step_explain_clicked"),
    STEP_BY_STEP_FINISHED("fb_solution_step_by_step_finished"),
    STEP_BY_STEP_FINISHED_AGAIN("fb_solution_step_by_step_finished_again"),
    HINT_STARTED("fb_solution_hint_started"),
    HINT_VIEWED("fb_solution_hint_viewed"),
    HINT_EXPLAIN_CLICKED("fb_solution_hint_explain_clicked"),
    HINT_FINISHED("fb_solution_hint_finished"),
    HINT_FINISHED_AGAIN("fb_solution_hint_finished_again");

    /**
     * Built once from values(), so getEntries returns one shared list of every constant in
     * declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String eventName;

    SolutionEvent(String eventName) {
        this.eventName = eventName;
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
