/*
 * Lists the screens a sign-in can start from, each with the lowercase string recorded for it.
 */
package app.authanalytics;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

/**
 * The screen the sign-in was opened from; getValue gives the recorded string.
 */
public enum AuthPlacement {
    HISTORY("history"),
    POST_PURCHASE("post_purchase"),
    SETTING("setting"),
    /**
     * AuthTrackingManager starts with NONE, before any sign-in is opened.
     */
    NONE("none");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String value;

    AuthPlacement(String value) {
        this.value = value;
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
