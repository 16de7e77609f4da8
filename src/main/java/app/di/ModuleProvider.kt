/*
 * Builds the object for one binding of an AppComponent, where the index given at construction
 * picks which branch of get runs, so one class serves every binding. Each branch reads its inputs
 * from other providers on component, or from component.contextHolder.context and
 * component.localRepository(). It casts those inputs to the expected type, constructs the result
 * and returns it as Any. Most analytics branches come in pairs: a logger that wraps
 * FirebaseAnalytics, then a repository or manager that joins that logger with an AnalyticsContext.
 * The network chain runs Json and OkHttpClient into Retrofit, which then creates MathApi.
 */
package app.di

import analytics.review.FirebaseReviewLogger
import analytics.review.SolutionRepository
import app.api.MathApi
import app.auth.TokenAuthenticator
import app.auth.AuthHolder
import app.analytics2.ProfileRepository
import app.analytics3.ReminderRepository
import app.analytics3.SolutionAnalyticsTracker
import app.authanalytics.AuthTrackingManager
import app.authanalytics.RemoteSource
import app.history.HistoryRepository
import app.history.HistorySource
import app.history2.HistoryContext
import app.history2.HistoryTrackingService
import app.models.AccountTier
import app.models.YesNo
import analytics.paywall.PaywallAnalytics
import app.scan.ScanQuota
import androidx.room.Room
import com.lanvirix.android.mathsolver.data.database.AppDatabase
import app.models.AnalyticsContext
import dagger.internal.Preconditions
import com.google.firebase.analytics.FirebaseAnalytics
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import app.models.AnalyticsLogger
import scan.ScanTrackingManager
import trust.AuthInterceptor
import kotlinx.serialization.json.Json
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * index stays fixed for the life of the provider, and every field or method a branch reads from
 * component must already be set up before get is called.
 */
class ModuleProvider(
    val component: AppComponent,
    val index: Int
) : dagger.internal.Provider<Any> {
    /**
     * Each `as` cast throws ClassCastException if a component provider returns some other type, so
     * a miswired binding fails here, at the first get.
     */
    override fun get(): Any = when (index) {
        0 -> run {
            val context = component.contextHolder.context
            // checkNotNullFromProvides throws NullPointerException on null, so a missing context
            // fails here rather than inside getSharedPreferences.
            Preconditions.checkNotNullFromProvides(context)
            // The name is the package name plus "_preferences", which is the file Android uses for
            // an app's default shared preferences; mode 0 is Context.MODE_PRIVATE.
            val sharedPreferences = context.getSharedPreferences(context.packageName + "_preferences", 0)
            Preconditions.checkNotNullFromProvides(sharedPreferences)
            sharedPreferences
        }
        1 -> {
            val remoteSource = component.remoteSource.get() as RemoteSource
            val analyticsContext = component.analyticsContext.get() as AnalyticsContext
            AuthTrackingManager(
                remoteSource,
                analyticsContext,
            )
        }
        // Branches 2, 6, 8, 15, 17, 19, 21, 23, 25 and 27 each wrap the FirebaseAnalytics from
        // component.firebaseAnalytics in one logger class.
        2 -> {
            val firebaseAnalytics = component.firebaseAnalytics.get() as FirebaseAnalytics
            RemoteSource(
                firebaseAnalytics,
            )
        }
        3 -> {
            val context = component.contextHolder.context
            Preconditions.checkNotNullFromProvides(context)
            // FirebaseAnalytics.getInstance returns one instance per process, so repeated builds
            // of this branch give back the same analytics object.
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            Preconditions.checkNotNullFromProvides(firebaseAnalytics)
            firebaseAnalytics
        }
        // Each AnalyticsContext built here starts as userType FREE with isAuthentication NO;
        // branches 1, 5, 7, 14, 16, 18, 20, 22, 24 and 26 each take theirs from
        // component.analyticsContext.
        4 -> {
            val analyticsContext = AnalyticsContext()
            analyticsContext.userType = AccountTier.FREE
            analyticsContext.isAuthentication = YesNo.NO
            analyticsContext
        }
        5 -> {
            val analyticsLogger = component.analyticsLogger.get() as AnalyticsLogger
            val analyticsContext = component.analyticsContext.get() as AnalyticsContext
            ScanTrackingManager(
                analyticsLogger,
                analyticsContext,
            )
        }
        6 -> {
            val firebaseAnalytics = component.firebaseAnalytics.get() as FirebaseAnalytics
            AnalyticsLogger(
                firebaseAnalytics,
            )
        }
        7 -> {
            val historySource = component.historySource.get() as HistorySource
            val analyticsContext = component.analyticsContext.get() as AnalyticsContext
            HistoryRepository(
                historySource,
                analyticsContext,
            )
        }
        8 -> {
            val firebaseAnalytics = component.firebaseAnalytics.get() as FirebaseAnalytics
            HistorySource(
                firebaseAnalytics,
            )
        }
        // ScanQuota reads component.localRepository() directly instead of a provider field, so
        // each build calls that method again.
        9 -> {
            ScanQuota(
                component.localRepository(),
            )
        }
        10 -> {
            val retrofit = component.retrofit.get() as Retrofit
            // Every call on the returned MathApi goes through the proxy that Retrofit builds.
            val api = retrofit.create(MathApi::class.java)
            // The shared AuthHolder is created on first use. Every build of this binding then
            // passes the new api to it, for the token refresh.
            if (AuthHolder.instance == null) {
                AuthHolder.instance = AuthHolder()
            }
            // The null check above assigns instance first, so the !! does not throw on this path.
            val instance = AuthHolder.instance!!
            instance.mathApi = api
            Preconditions.checkNotNullFromProvides(api)
            api
        }
        11 -> {
            val okHttpClient = component.okHttpClient.get() as OkHttpClient
            val json = component.json.get() as Json
            // The base URL must end in a slash. The system property "mathsolver.api.url" points
            // the app at another server (the local stand-in under tests and the start command).
            val baseUrl = System.getProperty("mathsolver.api.url", "https://math.example/api/v3/")!!.toHttpUrl()
            // The converter factory uses this media type, so request bodies that Json encodes are
            // sent as application/json.
            val contentType = "application/json".toMediaType()
            Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(json.asConverterFactory(contentType))
                .build()
        }
        12 -> {
            // One localRepository result is held in tokenStore and passed to both AuthInterceptor
            // and TokenAuthenticator, so both work on the same object.
            val tokenStore = component.localRepository()
            val context = component.contextHolder.context
            Preconditions.checkNotNullFromProvides(context)
            val clientBuilder = OkHttpClient.Builder()
            // As an application interceptor, AuthInterceptor sees each call once before OkHttp
            // follows redirects or retries.
            clientBuilder.addInterceptor(AuthInterceptor(tokenStore, context))
            // Limits the client to HTTP/1.1. OkHttp accepts a one-entry list only when that entry
            // is HTTP_1_1 or H2_PRIOR_KNOWLEDGE.
            clientBuilder.protocols(java.util.Arrays.asList(*arrayOf(Protocol.HTTP_1_1)))
            // OkHttp calls the authenticator on a 401 response; TokenAuthenticator then returns
            // either a new request to retry or null to give up.
            clientBuilder.authenticator(TokenAuthenticator(tokenStore))
            val builtClient = clientBuilder.build()
            Preconditions.checkNotNullFromProvides(builtClient)
            builtClient
        }
        13 -> {
            // ignoreUnknownKeys lets responses carry fields that the models lack without a
            // SerializationException. explicitNulls = false leaves null properties out when
            // encoding and lets absent nullable fields decode as null.
            Json {
                ignoreUnknownKeys = true
                explicitNulls = false
            }
        }
        14 -> {
            // Three unrelated FirebaseEventLogger classes, in app.analytics2, analytics.paywall
            // and analytics, are used in branches 14, 20 and 24, so each of those branches names
            // its package in full.
            val logger = component.profileLogger.get() as app.analytics2.FirebaseEventLogger
            val analyticsContext = component.analyticsContext.get() as AnalyticsContext
            ProfileRepository(
                logger,
                analyticsContext,
            )
        }
        15 -> {
            val firebaseAnalytics = component.firebaseAnalytics.get() as FirebaseAnalytics
            app.analytics2.FirebaseEventLogger(
                firebaseAnalytics,
            )
        }
        16 -> {
            val historyTrackingService = component.historyTrackingService.get() as HistoryTrackingService
            val analyticsContext = component.analyticsContext.get() as AnalyticsContext
            HistoryContext(
                historyTrackingService,
                analyticsContext,
            )
        }
        17 -> {
            val firebaseAnalytics = component.firebaseAnalytics.get() as FirebaseAnalytics
            HistoryTrackingService(
                firebaseAnalytics,
            )
        }
        18 -> {
            val feedbackSource = component.feedbackSource.get() as app.feedback.FeedbackSource
            val analyticsContext = component.analyticsContext.get() as AnalyticsContext
            app.feedback.FeedbackRepository(
                feedbackSource,
                analyticsContext,
            )
        }
        19 -> {
            val firebaseAnalytics = component.firebaseAnalytics.get() as FirebaseAnalytics
            app.feedback.FeedbackSource(
                firebaseAnalytics,
            )
        }
        20 -> {
            // PaywallAnalytics is the only analytics repository here that also takes
            // component.localRepository(), and its AnalyticsContext is read inline as the third
            // argument.
            val logger = component.paywallLogger.get() as analytics.paywall.FirebaseEventLogger
            PaywallAnalytics(
                logger,
                component.localRepository(),
                component.analyticsContext.get() as AnalyticsContext,
            )
        }
        21 -> {
            val firebaseAnalytics = component.firebaseAnalytics.get() as FirebaseAnalytics
            analytics.paywall.FirebaseEventLogger(
                firebaseAnalytics,
            )
        }
        22 -> {
            // SolutionRepository from analytics.review logs through FirebaseReviewLogger, which is
            // built in branch 23 from component.reviewLogger.
            val firebaseReviewLogger = component.reviewLogger.get() as FirebaseReviewLogger
            val analyticsContext = component.analyticsContext.get() as AnalyticsContext
            SolutionRepository(
                firebaseReviewLogger,
                analyticsContext,
            )
        }
        23 -> {
            val firebaseAnalytics = component.firebaseAnalytics.get() as FirebaseAnalytics
            FirebaseReviewLogger(
                firebaseAnalytics,
            )
        }
        24 -> {
            // ExamRepository pairs the FirebaseEventLogger from the analytics package with the
            // AnalyticsContext, following the same pattern as the branches above.
            val firebaseEventLogger = component.examLogger.get() as analytics.FirebaseEventLogger
            val analyticsContext = component.analyticsContext.get() as AnalyticsContext
            analytics.ExamRepository(
                firebaseEventLogger,
                analyticsContext,
            )
        }
        25 -> {
            val firebaseAnalytics = component.firebaseAnalytics.get() as FirebaseAnalytics
            analytics.FirebaseEventLogger(
                firebaseAnalytics,
            )
        }
        26 -> {
            // ReminderRepository logs through a SolutionAnalyticsTracker rather than a class named
            // as a logger; both come from app.analytics3.
            val solutionAnalyticsTracker = component.solutionAnalyticsTracker.get() as SolutionAnalyticsTracker
            val analyticsContext = component.analyticsContext.get() as AnalyticsContext
            ReminderRepository(
                solutionAnalyticsTracker,
                analyticsContext,
            )
        }
        27 -> {
            val firebaseAnalytics = component.firebaseAnalytics.get() as FirebaseAnalytics
            // Like the other logger branches, the tracker only wraps FirebaseAnalytics. It is the
            // last numbered branch before the Room database, and any index outside 0 to 28 throws
            // AssertionError carrying the index.
            SolutionAnalyticsTracker(
                firebaseAnalytics,
            )
        }
        // Room finds the generated AppDatabase_Impl beside AppDatabase.
        28 -> Room.databaseBuilder(component.contextHolder.context, AppDatabase::class.java, "app_database").build()
        else -> throw AssertionError(index)
    }
}
