/*
 * Lists the parameter keys attached to analytics events, each constant holding the name string
 * that getParamName returns for AnalyticsParam.
 */
package app.analytics2;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import app.models.AnalyticsParam;

/**
 * Analytics event parameters.
 */
public enum EventParam implements AnalyticsParam {

    USER_TYPE("user_type"),
    IS_AUTHEN("is_authen"),
    INPUT_TYPE("input_type");

    /**
     * Created once at class load from values(); getEntries returns this shared list, in
     * declaration order.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String paramName;

    EventParam(String paramName) {
        this.paramName = paramName;
    }

    @NotNull
    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    @Override
    @NotNull
    public String getParamName() {
        return paramName;
    }
}
