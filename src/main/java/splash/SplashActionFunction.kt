/*
 * Runs one of three splash-screen steps chosen by an integer mode: it builds the billing manager,
 * connects billing and then looks up the launch dynamic link, or routes the user after splash.
 * Routing reads and writes shared preferences. A first-time user goes to onboarding, and a
 * returning user goes straight on or through a re-open paywall. SplashCallbackFunction handlers
 * run routing again once the link lookup and the purchase restore finish.
 */
package splash

import analytics.paywall.PaywallPlacement
import app.models.UserProperty
import app.ads.AdConfigKey
import app.model.PaywallConfig
import app.network.ActivityUtils
import app.paywall.BillingManager
import app.paywall.ConsentState
import app.paywall.SubscriptionChecker
import com.lanvirix.android.mathsolver.ui.oboarding.OnboardingActivity
import com.lanvirix.android.mathsolver.ui.splash.SplashActivity

class SplashActionFunction(
	private val activity: SplashActivity,
	private val mode: Int
) : () -> Any? {

	/**
	 * Any mode other than 0 or 1 runs the routing branch.
	 */
	override fun invoke(): Any? = when (mode) {
		0 -> {
			BillingManager(activity)
		}
		1 -> {
			val billingManager = activity.billingManagerLazy.value
			// When the lazy value is null, no connection or link lookup starts.
			if (billingManager != null) {
				billingManager.startConnection(
					SplashDynamicLinkAction(activity),
					{},
					{}
				)
			}
			Unit
		}
		else -> {
			val sharedPrefs = activity.viewModel.preferences.preferences
			// A missing key reads as true, so a fresh install counts as a first open.
			if (sharedPrefs.getBoolean("KEY_FIRST_TIME_OPEN_APP", true)) {
				val onboardingCallback = SplashCallbackFunction(activity, 3)
				val dataCollector = activity.viewModel
				val currentTimeMillis = System.currentTimeMillis()
				val editor = dataCollector.preferences.preferences.edit()
				editor.putLong("first_open_date", currentTimeMillis)
				// commit writes synchronously, so the date is stored before onboarding starts; the
				// re-open hour window below reads it.
				editor.commit()
				val logger = activity.viewModel.userTracker
				val userType = logger.analyticsContext.userType
				val analyticsLogger = logger.analyticsLogger
				val propName = UserProperty.USER_TYPE.propName
				val userTypeValue = userType.value
				if (propName != null) {
					// records the user type as an analytics user property
					analyticsLogger.firebaseAnalytics.setUserProperty(propName, userTypeValue.toString())
				}
				ActivityUtils.startActivityWithExtras(
					activity,
					OnboardingActivity::class.java,
					onboardingCallback
				)
				activity.finish()
			} else {
				val sharedPrefs1 = activity.viewModel.preferences.preferences
				// A missing counter reads as 0, so the first returning open stores 1.
				val openAppCounts = sharedPrefs1.getInt("open_app_time_count", 0) + 1
				sharedPrefs1.edit().putInt("open_app_time_count", openAppCounts).commit()
				// Any existing ConsentState instance skips the paywall path entirely.
				val isConsentCollected = ConsentState.getInstance() != null
				if (isConsentCollected) {
					SplashActivity.openNextScreen(activity)
				} else {
					val config = activity.settings
					// A null settings object, a missing config or a false flag all give false.
					val shouldShowPaywallAgain = config?.get(AdConfigKey.PAYWALL_CONFIG, PaywallConfig::class.java)?.isShowInReOpen == true
					if (shouldShowPaywallAgain) {
						val isSubscribed = SubscriptionChecker.isSubscriptionActive()
						var shouldShowAgain = false
						val dataCollector1 = activity.viewModel
						val enableShowPaywallTimeDelay =
							dataCollector1.preferences.preferences.getLong("first_open_date", 0L)
						// A stored value of 0 means no first-open date, so the time window is
						// skipped.
						if (enableShowPaywallTimeDelay > 0L) {
							val currentTime = System.currentTimeMillis()
							// Integer division truncates: 30 h 40 min after first open gives 30,
							// inside 24..48; 23 h 59 min gives 23, outside.
							val hours = (currentTime - enableShowPaywallTimeDelay) / (1000 * 60 * 60)
							if (hours in 24..48) {
								shouldShowAgain = true
							}
						}
						if (!shouldShowAgain) {
							val dataCollector2 = activity.viewModel
							// The scan counter is reset to 0 here, so the next trigger needs two
							// new scans.
							if (dataCollector2.preferences.preferences.getInt("scan_count", 0) >= 2) {
								val dataCollector3 = activity.viewModel
								dataCollector3.preferences.preferences.edit().putInt("scan_count", 0).commit()
								shouldShowAgain = true
							}
						}
						// The flag is true only when a subscription is active and one of the two
						// conditions held.
						activity.observer.launchPaywall(
							PaywallPlacement.RE_OPEN,
							SplashCallbackFunction(activity, 4),
							isSubscribed && shouldShowAgain
						)
					} else {
						SplashActivity.openNextScreen(activity)
					}
				}
			}
			Unit
		}
	}
}
