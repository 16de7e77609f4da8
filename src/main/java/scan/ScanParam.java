/*
 * Lists analytics parameter keys for the scan flow, each mapped to a fixed string that
 * getParamName returns for AnalyticsParam. getEntries returns the entries list that is built once
 * from values() at class initialisation.
 */
package scan;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import app.models.AnalyticsParam;
import kotlin.enums.EnumEntries;

public enum ScanParam implements AnalyticsParam {
    SUBJECT("subject"),
    USER_TYPE("user_type"),
    IS_AUTHEN("is_authen"),
    ZOOM_TYPE("zoom_type"),
    INPUT_TYPE("input_type"),
    DURATION("duration"),
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String paramName;

    ScanParam(String paramName) {
        this.paramName = paramName;
    }

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @NotNull
    @Override
    public String getParamName() {
        return paramName;
    }
}
