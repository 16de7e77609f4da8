/*
 * Defines one analytics parameter, the language, as an AnalyticsParam constant, so it can be
 * passed wherever that interface is expected.
 */
package app.settings;

import app.models.AnalyticsParam;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Parameters of the settings events; getParamName returns the string argument.
 */
public enum SettingsParam implements AnalyticsParam {

    LANGUAGE("language");

    /**
     * Built once when the class loads, from values(), so getEntries returns the same list on every
     * call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String paramName;

    SettingsParam(String paramName) {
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
