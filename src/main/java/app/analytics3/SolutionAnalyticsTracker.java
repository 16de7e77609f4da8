/*
 * Hands a FirebaseAnalytics instance to the inherited AnalyticsLogger and adds no behaviour of its
 * own.
 */
package app.analytics3;

import app.models.AnalyticsLogger;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class SolutionAnalyticsTracker extends AnalyticsLogger {

    public SolutionAnalyticsTracker(FirebaseAnalytics firebaseAnalytics) {
        super(firebaseAnalytics);
    }
}
