package app.di

import android.content.Context
import android.content.SharedPreferences
import analytics.ExamRepository
import analytics.paywall.PaywallAnalytics
import analytics.review.SolutionRepository
import app.analytics2.ProfileRepository
import app.analytics3.ReminderRepository
import app.authanalytics.AuthTrackingManager
import app.devicerepo.LocalRepository
import app.feedback.FeedbackRepository
import app.history.HistoryRepository
import app.history2.HistoryContext
import app.scan.ScanQuota
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import scan.ScanTrackingManager

/**
 * The app's singleton component, written out the way Hilt would generate it: one scoped provider
 * per binding of ModuleProvider, by the index that ModuleProvider builds it under.
 */
class AppComponent(context: Context) : SingletonComponent, GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    class ContextHolder(val context: Context)

    val contextHolder = ContextHolder(context)

    @Suppress("UNCHECKED_CAST")
    private fun <T> provider(index: Int): Provider<T> =
        DoubleCheck.provider(ModuleProvider(this, index)) as Provider<T>

    val sharedPreferences: Provider<SharedPreferences> = provider(0)
    val authTracking: Provider<AuthTrackingManager> = provider(1)
    val remoteSource: Provider<Any> = provider(2)
    val firebaseAnalytics: Provider<Any> = provider(3)
    val analyticsContext: Provider<Any> = provider(4)
    val scanTrackingManager: Provider<ScanTrackingManager> = provider(5)
    val analyticsLogger: Provider<Any> = provider(6)
    val historyRepository: Provider<HistoryRepository> = provider(7)
    val historySource: Provider<Any> = provider(8)
    val scanQuota: Provider<ScanQuota> = provider(9)
    val mathApi: Provider<Any> = provider(10)
    val retrofit: Provider<Any> = provider(11)
    val okHttpClient: Provider<Any> = provider(12)
    val json: Provider<Any> = provider(13)
    val profileRepository: Provider<ProfileRepository> = provider(14)
    val profileLogger: Provider<Any> = provider(15)
    val historyContext: Provider<HistoryContext> = provider(16)
    val historyTrackingService: Provider<Any> = provider(17)
    val feedbackRepository: Provider<FeedbackRepository> = provider(18)
    val feedbackSource: Provider<Any> = provider(19)
    val paywallAnalytics: Provider<PaywallAnalytics> = provider(20)
    val paywallLogger: Provider<Any> = provider(21)
    val solutionRepository: Provider<SolutionRepository> = provider(22)
    val reviewLogger: Provider<Any> = provider(23)
    val examRepository: Provider<ExamRepository> = provider(24)
    val examLogger: Provider<Any> = provider(25)
    val reminderRepository: Provider<ReminderRepository> = provider(26)
    val solutionAnalyticsTracker: Provider<Any> = provider(27)

    /**
     * Not scoped: a new LocalRepository over the one SharedPreferences each time.
     */
    /** No module sets the flag, so Hilt's fragments keep their default (see FragmentGetContextFix). */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    fun localRepository(): LocalRepository = LocalRepository(sharedPreferences.get())

    /**
     * Hilt's ActivityRetainedComponentManager asks for this builder once per activity (kept across
     * configuration changes).
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        object : ActivityRetainedComponentBuilder {
            private var holder: SavedStateHandleHolder? = null

            override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder {
                this.holder = holder
                return this
            }

            override fun build() = ActivityRetainedC(this@AppComponent, holder!!)
        }
}
