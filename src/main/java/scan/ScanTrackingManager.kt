/*
 * Reports scan-flow analytics. Every event carries the user type and authentication state, read
 * from analyticsContext each time an event is logged. The subject-selected, crop and edit events
 * also carry the chosen course.
 */
package scan

import app.models.AnalyticsContext
import app.models.AnalyticsLogger
import app.models.Course

/**
 * Scan events, with the user state they are reported under.
 */
class ScanTrackingManager(val analyticsLogger: AnalyticsLogger, val analyticsContext: AnalyticsContext) {

    /** The camera opens for a new scan. */
    fun startTrackingScan() {
        analyticsLogger.logEvent(
            ScanEvent.SCAN_STARTED,
            AnalyticsLogger.buildParams(
                ScanParam.USER_TYPE to analyticsContext.userType.value,
                ScanParam.IS_AUTHEN to analyticsContext.isAuthentication.value
            )
        )
    }

    fun logSubjectSelected(subject: Course) = logWithSubject(ScanEvent.SCAN_SUBJECT_SELECTED, subject)

    fun logScanCrop(subject: Course) = logWithSubject(ScanEvent.SCAN_CROPPED, subject)

    fun logScanEdit(subject: Course) = logWithSubject(ScanEvent.SCAN_EDITED, subject)

    /**
     * The three subject events share this helper, so they differ only in their event name. The
     * subject param comes before the user-state params.
     */
    private fun logWithSubject(event: ScanEvent, subject: Course) {
        analyticsLogger.logEvent(
            event,
            AnalyticsLogger.buildParams(
                ScanParam.SUBJECT to subject.value,
                ScanParam.USER_TYPE to analyticsContext.userType.value,
                ScanParam.IS_AUTHEN to analyticsContext.isAuthentication.value
            )
        )
    }
}
