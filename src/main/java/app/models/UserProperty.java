/*
 * Names user properties, each mapped to the snake_case key held in propName and returned by
 * getPropName, with the constants also exposed as an EnumEntries list.
 */
package app.models;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum UserProperty {
    USER_TYPE("user_type"),
    IS_AUTHEN("is_authen"),
    LANGUAGE("language");

    /**
     * Declaration-ordered list of the three constants, built once at class load.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String propName;

    UserProperty(String str) {
        this.propName = str;
    }

    @NotNull
    public static EnumEntries getEntries() {
        return entries;
    }

    @NotNull
    public final String getPropName() {
        return propName;
    }
}
