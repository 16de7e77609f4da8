/*
 * Four history screen events for the analytics logger, each holding the Firebase event name that
 * getEventName returns.
 */
package app.history2;

import app.models.AnalyticsEvent;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * History screen events; getEventName returns the string argument.
 */
public enum HistoryEvent implements AnalyticsEvent {

    HISTORY_TAB_VIEWED("fb_history_tab_viewed"),
    HISTORY_DETAIL_VIEWED("fb_history_detail_viewed"),
    HISTORY_FAVORITE_VIEWED("fb_history_favorite_viewed"),
    HISTORY_FAVORITE_DETAIL_VIEWED("fb_history_favorite_detail_viewed");

    /**
     * Built once from values() when the class loads; getEntries returns this same list every time,
     * in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String eventName;

    /**
     * Each constant stores its argument unchanged.
     */
    HistoryEvent(String eventName) {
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
