/*
 * Builds one object per integer index for the dependency graph. Each provider holds a fixed index,
 * and get() maps it to a view model or helper. Repositories and trackers come from the component,
 * either through lazy Provider fields via get() or through direct accessor calls, and the device
 * repository comes from the billing helper. Every get() call constructs a new instance, and any
 * index outside 0 to 16 throws. The unchecked cast to T means the caller must pair each index with
 * its matching type.
 */
package app.di

import app.bridge.BaseBridge
import app.history.BookmarkViewModel
import app.instructions.HowToUseViewModel
import app.onboarding.OnboardingViewModel
import app.paywall.PaywallViewModel
import app.ui.scan.ScanConfirmConfig
import app.scanresult.HintViewModel
import app.container.PlainFragment
import app.settings.SettingsViewModel
import app.chat.SolutionViewModel
import app.steps.SolutionStepsViewModel
import app.calculator.CalculatorViewModel
import app.auth2.AuthViewModel
import app.feedback.FeedbackViewModel
import app.scan.PaywallEventTracker
import review.ReviewViewModel
import splash.SplashViewModel
import javax.inject.Provider
import dagger.internal.Preconditions

/**
 * The index is fixed at construction and alone selects which branch get() runs.
 */
class SwitchingProvider<T>(
    val component: AppComponent,
    val billingHelper: BillingHelper,
    val index: Int,
) : Provider<T> {
    /**
     * Kotlin evaluates arguments left to right, so if a dependency lookup throws, the object is
     * never built and the exception reaches the caller.
     */
    override fun get(): T {
        return when (index) {
            // Indexes 0, 6 and 15 all take the auth tracking provider, and 6 and 15 also take
            // paywallAnalytics from the component.
            0 -> AuthViewModel(component.localRepository(), billingHelper.deviceRepository(), component.authTracking.get()) as T
            1 -> CalculatorViewModel(component.scanQuota.get(), component.profileRepository.get(), component.localRepository(), billingHelper.deviceRepository()) as T
            2 -> {
                // The context is read from the holder on every get() call, not captured when the
                // provider is created.
                val context = component.contextHolder.context
                // The application context is checked for null before the view model receives that
                // same context; indexes 14 and 16 do the same.
                Preconditions.checkNotNullFromProvides(context)
                BookmarkViewModel(context, billingHelper.deviceRepository(), component.localRepository(), component.historyContext.get()) as T
            }
            3 -> HowToUseViewModel(billingHelper.deviceRepository()) as T
            4 -> FeedbackViewModel(component.localRepository(), component.historyRepository.get(), component.feedbackRepository.get()) as T
            5 -> OnboardingViewModel(component.historyRepository.get()) as T
            6 -> PaywallViewModel(component.localRepository(), billingHelper.deviceRepository(), component.authTracking.get(), component.paywallAnalytics.get()) as T
            7 -> ReviewViewModel(component.localRepository(), component.solutionRepository.get()) as T
            8 -> {
                // The counter is resolved but the view model does not take it
                component.scanQuota.get()
                ScanConfirmConfig() as T
            }
            9 -> {
                component.scanQuota.get()
                BaseBridge() as T
            }
            10 -> HintViewModel(component.scanQuota.get(), component.localRepository(), component.examRepository.get()) as T
            11 -> PaywallEventTracker(component.localRepository(), component.scanQuota.get(), component.scanTrackingManager.get()) as T
            12 -> {
                component.localRepository()
                PlainFragment() as T
            }
            13 -> SettingsViewModel(component.localRepository(), component.feedbackRepository.get()) as T
            14 -> {
                val context = component.contextHolder.context
                Preconditions.checkNotNullFromProvides(context)
                SolutionViewModel(context, component.localRepository(), billingHelper.deviceRepository(), component.scanTrackingManager.get(), component.examRepository.get()) as T
            }
            15 -> SplashViewModel(component.localRepository(), billingHelper.deviceRepository(), component.authTracking.get(), component.paywallAnalytics.get()) as T
            16 -> {
                val context = component.contextHolder.context
                Preconditions.checkNotNullFromProvides(context)
                SolutionStepsViewModel(context, component.localRepository(), billingHelper.deviceRepository(), component.examRepository.get(), component.reminderRepository.get()) as T
            }
            else -> {
                // AssertionError is an Error rather than an Exception, so ordinary catch (e:
                // Exception) blocks do not trap an unknown index.
                throw AssertionError(index)
            }
        }
    }
}
