/*
 * Lists account tiers, each paired with a lowercase string value, and exposes the constants
 * through a Kotlin EnumEntries list.
 */
package app.models;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum AccountTier {
    FREE("free"),
    TRIAL("trial"),
    PREMIUM("premium");

    /**
     * Built once from values(), so list order matches declaration order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String value;

    AccountTier(String str) {
        this.value = str;
    }

    @NotNull
    public static EnumEntries getEntries() {
        return entries;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
