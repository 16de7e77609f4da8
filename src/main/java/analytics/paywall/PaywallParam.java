/*
 * Lists the parameter keys attached to paywall events, each exposing its key string through
 * getParamName for the AnalyticsParam contract.
 */
package analytics.paywall;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import app.models.AnalyticsParam;

public enum PaywallParam implements AnalyticsParam {
    PAYWALL_PLACEMENT("paywall_placement"),
    PAYWALL_CODE("paywall_code"),
    USER_TYPE("user_type"),
    IS_AUTHEN("is_authen"),
    PRODUCT_ID("product_id"),
    PRODUCT_NAME("product_name"),
    CURRENCY("currency"),
    VALUE("value"),
    CHECKOUT_MESSAGE("checkout_message"),
    DURATION("duration");
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String paramName;

    /**
     * Callers get the stored string, not the constant's name, so changing a literal changes the
     * reported parameter while reordering constants does not.
     */
    PaywallParam(String str) {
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
