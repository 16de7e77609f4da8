/*
 * Three onboarding page events, each holding the Firebase event name that getEventName returns.
 */
package app.onboarding;

import app.models.AnalyticsEvent;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Onboarding page events; getEventName returns the string argument.
 */
public enum OnboardingEvent implements AnalyticsEvent {

    ONBOARDING_1("fb_onboarding_1"),
    ONBOARDING_2("fb_onboarding_2"),
    ONBOARDING_3("fb_onboarding_3");

    /**
     * Created once from values() when the class loads; getEntries hands back this same list, in
     * declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String eventName;

    /**
     * Stores the name unchanged.
     */
    OnboardingEvent(String eventName) {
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
