/*
 * Names the places a paywall can appear, each mapped to the lowercase string that getValue
 * returns. It implements no analytics interface, so callers read getValue themselves.
 */
package analytics.paywall;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;

public enum PaywallPlacement {
    ONBOARDING("onboarding"),
    LIMIT_1("limit_1"),
    LIMIT_2("limit_2"),
    LIMIT_3("limit_3"),
    LIMIT_4("limit_4"),
    RE_OPEN("re_open"),
    SETTING("setting"),
    BADGE("badge"),
    BANNER("banner"),
    REWARD("reward");
    
    /**
     * Computed once from values(), so getEntries hands out one shared list in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String value;

    PaywallPlacement(String str) {
        this.value = str;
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
