/*
 * Lists the paywall analytics events, each bound to the event-name string that getEventName
 * returns to AnalyticsEvent callers.
 */
package analytics.paywall;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import app.models.AnalyticsEvent;

public enum PaywallEvent implements AnalyticsEvent {
    PAYWALL_VIEWS("fb_paywall_views"),
    PAYWALL_SKIP("fb_paywall_skip"),
    IN_APP_PURCHASE("fb_in_app_purchase"),
    DIRECT_SUBSCRIBE("fb_direct_subscribe"),
    PURCHASE("fb_purchase"),
    TRIAL_START("fb_trial_start"),
    IN_APP_PURCHASE_CHECKOUT_STARTED("fb_in_app_purchase_checkout_started"),
    IN_APP_PURCHASE_CHECKOUT_FAILED("fb_in_app_purchase_checkout_failed"),
    TIME_TO_IAP("fb_time_to_iap"),
    TIME_ON_PAYWALL_TO_IAP("fb_time_on_paywall_to_iap"),
    TIME_ON_PAYWALL_TO_SKIP("fb_time_on_paywall_to_skip"),
    TRIAL_TO_SUBSCRIBE("fb_trial_to_subscribe"),
    RENEW("fb_renew");
    
    /**
     * Built once at class load from values(), so getEntries returns one shared list in declaration
     * order instead of a fresh values() array on each call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String eventName;

    /**
     * Every constant passes its literal name here, and that string is what gets reported, so
     * renaming a constant leaves the logged name unchanged.
     */
    PaywallEvent(String str) {
        this.eventName = str;
    }

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @Override
    @NotNull
    public String getEventName() {
        return this.eventName;
    }
}
