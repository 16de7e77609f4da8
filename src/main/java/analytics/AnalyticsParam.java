/*
 * Enumerates the analytics parameter keys, each constant carrying the fixed string that
 * getParamName returns for the app.models.AnalyticsParam contract. getEntries hands out one
 * EnumEntries list, built from values() when the class initializes and kept in declaration order.
 */
package analytics;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

public enum AnalyticsParam implements app.models.AnalyticsParam {
    USER_TYPE("user_type"),
    IS_AUTHEN("is_authen"),
    SUBJECT("subject"),
    SUB_SUBJECT("sub_subject"),
    INPUT_MODE("input_mode"),
    SOLVING_DURATION("solving_duration"),
    STUDY_MODE("study_mode"),
    PLACEMENT("placement");

    private final String paramName;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    AnalyticsParam(String str) {
        this.paramName = str;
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
