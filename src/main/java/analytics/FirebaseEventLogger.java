/*
 * Binds the shared AnalyticsLogger base to a FirebaseAnalytics instance and adds no behaviour of
 * its own.
 */
package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.models.AnalyticsLogger;

public final class FirebaseEventLogger extends AnalyticsLogger {

    public FirebaseEventLogger(FirebaseAnalytics firebaseAnalytics) {
        super(firebaseAnalytics);
    }

}
