/*
 * Lists the calculator's analytics events, each constant bound to the fixed name string that
 * getEventName reports through AnalyticsEvent.
 */
package app.analytics2;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import app.models.AnalyticsEvent;

/**
 * Analytics events of the calculator.
 */
public enum CalculatorEvent implements AnalyticsEvent {

    CALCULATOR_STARTED("fb_calculator_started"),
    CALCULATOR_INPUT_ADDED("fb_calculator_input_added"),
    CALCULATOR_FINISHED("fb_calculator_finished"),
    CALCULATOR_FINISHED_AGAIN("fb_calculator_finished_again");

    /**
     * Built once from values() during class initialization, so getEntries hands back the same list
     * on every call, ordered as the constants are declared.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String eventName;

    CalculatorEvent(String eventName) {
        this.eventName = eventName;
    }

    @NotNull
    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    @Override
    @NotNull
    public String getEventName() {
        return eventName;
    }
}
