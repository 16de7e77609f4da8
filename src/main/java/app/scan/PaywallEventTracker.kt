/*
 * Logs scan analytics events and exposes a stream of float values. Each tracking method reads the
 * analytics context from scanTrackingManager at call time. It logs one event carrying the user
 * type and authentication flag, plus the input type and subject for a capture or the zoom level
 * for a zoom choice. Coroutine bodies built by emitScanEvent push values into scanEvents, and
 * collectors read them through scanEventFlow.
 */
package app.scan

import app.devicerepo.LocalRepository
import app.models.AnalyticsLogger
import app.models.Course
import app.ui.sheet.BaseViewModel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import scan.ScanParam
import scan.ImageSource
import scan.ScanEvent
import scan.ScanTrackingManager
import scan.ZoomLevel

internal class PaywallEventTracker(
    val localRepository: LocalRepository,
    val counter: ScanQuota,
    val scanTrackingManager: ScanTrackingManager,
) : BaseViewModel() {

    /**
     * With no replay and no buffer, emit suspends until every current subscriber has taken the
     * value. A value emitted while nobody collects is lost.
     */
    val scanEvents = MutableSharedFlow<Float>(
        replay = 0,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )
    /**
     * Read-only view for collectors. Emitting still goes through scanEvents.
     */
    val scanEventFlow = scanEvents.asSharedFlow()

    fun trackScanCaptured(inputType: ImageSource, scanSubject: Course) {
        val analyticsContext = scanTrackingManager.analyticsContext
        scanTrackingManager.analyticsLogger.logEvent(
            ScanEvent.SCAN_CAPTURED,
            AnalyticsLogger.buildParams(
                ScanParam.INPUT_TYPE to inputType.value,
                ScanParam.SUBJECT to scanSubject.value,
                ScanParam.USER_TYPE to analyticsContext.userType.value,
                ScanParam.IS_AUTHEN to analyticsContext.isAuthentication.value
            )
        )
    }

    fun trackZoomSelected(zoomType: ZoomLevel) {
        val analyticsContext = scanTrackingManager.analyticsContext
        scanTrackingManager.analyticsLogger.logEvent(
            ScanEvent.SCAN_ZOOM_SELECTED,
            AnalyticsLogger.buildParams(
                ScanParam.ZOOM_TYPE to zoomType.value,
                ScanParam.USER_TYPE to analyticsContext.userType.value,
                ScanParam.IS_AUTHEN to analyticsContext.isAuthentication.value
            )
        )
    }
}
