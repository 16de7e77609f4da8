/*
 * Wraps a FirebaseAnalytics instance by passing it straight to the AnalyticsLogger base, and adds
 * no behavior of its own.
 */
package analytics.paywall;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.models.AnalyticsLogger;

public final class FirebaseEventLogger extends AnalyticsLogger {
    public FirebaseEventLogger(FirebaseAnalytics firebaseAnalytics) {
        super(firebaseAnalytics);
    }
}
