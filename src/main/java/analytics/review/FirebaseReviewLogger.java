/*
 * Adapts a FirebaseAnalytics instance to the AnalyticsLogger base by handing it to the superclass
 * constructor.
 */
package analytics.review;

import app.models.AnalyticsLogger;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseReviewLogger extends AnalyticsLogger {

    public FirebaseReviewLogger(FirebaseAnalytics firebaseAnalytics) {
        super(firebaseAnalytics);
    }
}
