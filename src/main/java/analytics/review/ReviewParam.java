/*
 * Lists the two analytics parameters attached to review events, each constant returning its fixed
 * key string from getParamName.
 */
package analytics.review;

import app.models.AnalyticsParam;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ReviewParam implements AnalyticsParam {

    USER_TYPE("user_type"),
    IS_AUTHEN("is_authen");

    /**
     * Built once from values(), so getEntries returns the same declaration-ordered list each time.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String paramName;

    ReviewParam(String paramName) {
        this.paramName = paramName;
    }

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @Override
    @NotNull
    public String getParamName() {
        return this.paramName;
    }
}
