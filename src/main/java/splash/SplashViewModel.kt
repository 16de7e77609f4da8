package splash

import analytics.paywall.PaywallAnalytics
import app.authanalytics.AuthTrackingManager
import app.devicerepo.DeviceRepository
import app.devicerepo.LocalRepository
import app.ui.sheet.BaseViewModel

/**
 * The splash screen's view model. The screen reads the launch counters from preferences, has a
 * restored purchase verified through repository, and reports the user type (userTracker) and
 * renewals or trial conversions (purchaseTracker).
 */
class SplashViewModel(
    val preferences: LocalRepository,
    val repository: DeviceRepository,
    val userTracker: AuthTrackingManager,
    val purchaseTracker: PaywallAnalytics,
) : BaseViewModel()
