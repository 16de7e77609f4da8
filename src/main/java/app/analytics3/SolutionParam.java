/*
 * Lists six analytics parameter keys, each holding the name string that getParamName returns
 * through the AnalyticsParam interface.
 */
package app.analytics3;

import app.models.AnalyticsParam;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum SolutionParam implements AnalyticsParam {
    SUBJECT("subject"),
    SUB_SUBJECT("sub_subject"),
    USER_TYPE("user_type"),
    IS_AUTHEN("is_authen"),
    TOTAL_STEPS("total_steps"),
    DURATION("duration");

    /**
     * Created once from values(), so every getEntries call returns the same list in declaration
     * order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String paramName;

    SolutionParam(String paramName) {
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
