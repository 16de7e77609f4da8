/*
 * Names the parameter keys that login and account events attach, exposed through the
 * AnalyticsParam interface for the event loggers.
 */
package app.authanalytics;

import app.models.AnalyticsParam;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Parameters of the login and account events; getParamName returns the string argument.
 */
public enum AuthEventParam implements AnalyticsParam {

    ACCOUNT_TYPE("account_type"),
    PLACEMENT("placement"),
    USER_TYPE("user_type"),
    DURATION("duration");

    /**
     * Each getEntries call returns this one list, in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String paramName;

    AuthEventParam(String paramName) {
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
