/*
 * Defines one analytics event, a language change, as an AnalyticsEvent constant, so it can be
 * passed wherever that interface is expected.
 */
package app.settings;

import app.models.AnalyticsEvent;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Settings events; getEventName returns the string argument.
 */
public enum SettingsEvent implements AnalyticsEvent {

    APP_LANGUAGE_CHANGED("fb_app_language_changed");

    /**
     * Built once when the class loads, from values(), so getEntries returns the same list on every
     * call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String eventName;

    SettingsEvent(String eventName) {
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
