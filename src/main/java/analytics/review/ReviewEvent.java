/*
 * Lists the analytics events of the review and rating flows. Each constant carries a fixed event
 * name string, which getEventName returns to code that works with AnalyticsEvent.
 */
package analytics.review;

import app.models.AnalyticsEvent;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ReviewEvent implements AnalyticsEvent {

    USER_REVIEW_STARTED("fb_user_review_started"),
    USER_REVIEW_FINISHED("fb_user_review_finished"),
    USER_REVIEW_SKIPPED("fb_user_review_skipped"),
    USER_RATING_STARTED("fb_user_rating_started"),
    USER_RATING_FINISHED("fb_user_rating_finished");

    /**
     * Built once from values(), so getEntries hands back the same list, in declaration order, on
     * every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String eventName;

    ReviewEvent(String eventName) {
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
