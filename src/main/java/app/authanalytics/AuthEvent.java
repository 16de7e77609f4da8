/*
 * Names the login, logout and account-deletion events as Firebase Analytics event names. Each
 * constant stores its name in a private field and returns it through the AnalyticsEvent interface,
 * so a logger can take any of these constants alongside other event types.
 */
package app.authanalytics;

import app.models.AnalyticsEvent;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Login, logout and account-deletion events; getEventName returns the string argument.
 */
public enum AuthEvent implements AnalyticsEvent {

    /**
     * Google sign-in has start, finish and failure events; the email flow also has events for
     * entering and resending its one-time code.
     */
    AUTHENTICATION_GOOGLE_STARTED("fb_authentication_google_started"),
    AUTHENTICATION_GOOGLE_FINISHED("fb_authentication_google_finished"),
    AUTHENTICATION_GOOGLE_FAILED("fb_authentication_google_failed"),
    AUTHENTICATION_EMAIL_STARTED("fb_authentication_email_started"),
    AUTHENTICATION_EMAIL_ENTER_OTP("fb_authentication_email_enter_otp"),
    AUTHENTICATION_EMAIL_RESEND_OTP("fb_authentication_email_resend_otp"),
    AUTHENTICATION_EMAIL_FINISHED("fb_authentication_email_finished"),
    AUTHENTICATION_EMAIL_FAILED("fb_authentication_email_failed"),
    AUTHENTICATION_PERMISSION_SKIPPED("fb_authentication_permission_skipped"),
    AUTHENTICATION_LOGOUT_STARTED("fb_authentication_logout_started"),
    AUTHENTICATION_LOGOUT_FINISHED("fb_authentication_logout_finished"),
    AUTHENTICATION_DELETE_STARTED("fb_authentication_delete_started"),
    AUTHENTICATION_DELETE_FINISHED("fb_authentication_delete_finished");

    /**
     * Built once from values() in declaration order; getEntries hands out this same list, whereas
     * values() returns a new array on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String eventName;

    AuthEvent(String eventName) {
        this.eventName = eventName;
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
