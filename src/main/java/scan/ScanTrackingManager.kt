package scan

import app.models.AnalyticsContext
import app.models.AnalyticsLogger

/**
 * Scan events, with the user state they are reported under.
 */
class ScanTrackingManager(val analyticsLogger: AnalyticsLogger, val analyticsContext: AnalyticsContext)
