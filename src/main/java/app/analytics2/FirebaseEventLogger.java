/*
 * Adapts FirebaseAnalytics to AnalyticsLogger by passing it to the superclass constructor; any
 * logging behavior is inherited unchanged.
 */
package app.analytics2;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.models.AnalyticsLogger;

/**
 * {@link AnalyticsLogger} built on {@link FirebaseAnalytics}.
 */
public final class FirebaseEventLogger extends AnalyticsLogger {

    public FirebaseEventLogger(FirebaseAnalytics firebaseAnalytics) {
        super(firebaseAnalytics);
    }
}
