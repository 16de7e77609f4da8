/*
 * Binds the shared AnalyticsLogger to a FirebaseAnalytics instance, adding nothing beyond the
 * parent constructor call.
 */
package scan;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.models.AnalyticsLogger;

public final class ScanAnalyticsLogger extends AnalyticsLogger {
    public ScanAnalyticsLogger(FirebaseAnalytics firebaseAnalytics) {
        super(firebaseAnalytics);
    }

}
