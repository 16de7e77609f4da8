// The first commit's ModuleProvider as R8 left it, kept here for the library bodies it inlined
// (Retrofit.create / Retrofit.Builder.build / Json {}), which use library internals the published
// APIs keep private. src/main/java/app/di/ModuleProvider.kt is the built version, with those calls pointed at the real
// library API.
package app.di

import analytics.review.FirebaseReviewLogger
import analytics.review.SolutionRepository
import app.api.MathApi
import app.auth.TokenAuthenticator
import app.auth.TokenManager
import app.analytics2.ProfileRepository
import app.analytics3.ReminderRepository
import app.analytics3.SolutionAnalyticsTracker
import app.authanalytics.AuthTrackingManager
import app.authanalytics.RemoteSource
import app.database3.IntLambda
import app.history.HistoryRepository
import app.history.HistorySource
import app.history2.HistoryContext
import app.history2.HistoryTrackingService
import app.models.AccountTier
import app.models.YesNo
import analytics.paywall.PaywallAnalytics
import app.scan.ScanQuota
import app.tracking.AnalyticsContext
import com.google.android.gms.internal.ads.IE
import com.google.android.gms.internal.ads.Ug
import com.google.android.gms.internal.ads.ex
import com.google.firebase.analytics.FirebaseAnalytics
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import scan.AnalyticsLogger
import scan.ScanTrackingManager
import trust.AuthInterceptor
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.Collections
import java.util.Objects

class ModuleProvider(
    val component: AppComponent,
    val index: Int
) : u8.c_2<Any> {
    /**
     * Each index builds one binding, and dependencies come from the component's providers, so
     * sharing depends on those providers. An index with no case throws AssertionError carrying
     * that index.
     */
    override fun get(): Any = when (index) {
        0 -> run {
            val context = component.contextHolder.context
            ex.m(context)
            val sharedPreferences = context.getSharedPreferences("com.example.android.mathsolver_preferences", 0)
            ex.m(sharedPreferences)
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
        2 -> {
            val firebaseAnalytics = component.firebaseAnalytics.get() as FirebaseAnalytics
            RemoteSource(
                firebaseAnalytics,
            )
        }
        3 -> {
            val context = component.contextHolder.context
            ex.m(context)
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            ex.m(firebaseAnalytics)
            firebaseAnalytics
        }
        // A fresh context starts as FREE tier with yesNo set to NO.
        4 -> {
            val analyticsContext = AnalyticsContext()
            analyticsContext.accountTier = AccountTier.FREE
            analyticsContext.yesNo = YesNo.NO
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
        9 -> {
            ScanQuota(
                component.localRepository(),
            )
        }
        10 -> {
            val retrofit = component.retrofit.get() as app.network.Y_2
            MathApi::class.java.run {
                if (!isInterface) throw java.lang.IllegalArgumentException("API declarations must be interfaces.")

                // Breadth-first walk over MathApi and every interface it extends. A type parameter
                // anywhere in that hierarchy is rejected. When the offender is a super-interface,
                // the message names both it and MathApi.
                val deque = java.util.ArrayDeque<Class<*>>(1)
                deque.add(MathApi::class.java)
                while (!deque.isEmpty()) {
                    val c = deque.removeFirst()
                    if (c.typeParameters.isNotEmpty()) {
                        val message = java.lang.StringBuilder("Type parameters are unsupported on ")
                            .append(c.name)
                            .apply {
                                if (c != MathApi::class.java) {
                                    append(" which is an interface of ")
                                    append(MathApi::class.java.name)
                                }
                            }
                            .toString()
                        throw java.lang.IllegalArgumentException(message)
                    }
                    for (typeArgument in c.interfaces) {
                        deque.add(typeArgument)
                    }
                }
            }
            // Only when retrofit.f is set, each declared method that is not static, not synthetic
            // and not matched by platform.o is passed to retrofit.b before the proxy exists.
            // Otherwise no method is touched here.
            if (retrofit.f) {
                val platform = app.network.Q_2.b
                for (method in MathApi::class.java.declaredMethods) {
                    if (!platform.o(method) && !Modifier.isStatic(method.modifiers) && !method.isSynthetic) {
                        retrofit.b(MathApi::class.java, method)
                    }
                }
            }
            // Every call on the returned MathApi goes through the S4.i_2 handler, which holds this
            // retrofit instance.
            val api = Proxy.newProxyInstance(
                MathApi::class.java.classLoader,
                arrayOf<Class<*>>(MathApi::class.java),
                S4.i_2(retrofit)
            ) as MathApi
            // The shared TokenManager is created on first use. Every build of this binding then
            // passes the new api to it through setSessionStore.
            if (TokenManager.instance == null) {
                TokenManager.instance = TokenManager()
            }
            val instance = TokenManager.instance!!
            instance.setSessionStore(api)
            ex.m(api)
            api
        }
        11 -> {
            val okHttpClient = component.okHttpClient.get() as OkHttpClient
            val json = component.json.get() as h9.c_2
            val converterFactories = ArrayList<Any>()
            val callAdapterFactories = ArrayList<Any>()
            Objects.requireNonNull(okHttpClient, "client == null")
            // The base URL must end in a slash. A path like "/api/v3/" splits into segments
            // ["api", "v3", ""], so the last one is empty. Without the slash the last segment
            // would be "v3" and this throws.
            val baseUrl = Objects.requireNonNull<HttpUrl>("https://math.example/api/v3/".toHttpUrl(), "baseUrl == null")
            val baseUrlPathSegments = baseUrl.pathSegments
            val urlSegment = baseUrlPathSegments[baseUrlPathSegments.size - 1]
            if ("" != urlSegment) {
                throw java.lang.IllegalArgumentException("baseUrl must end in /: $baseUrl")
            }
            val contentType = "application/json".toMediaType()
            converterFactories.add(d8.b_2(contentType, d8.d_2(json)))
            val adapterSpec = app.network.Q_2.a
            val converterRegistry = app.network.Q_2.c
            // Call adapters keep their order: the explicit factories (none here) first, then those
            // returned by converterRegistry.v.
            val registeredAdapters = ArrayList<Any>(callAdapterFactories)
            val defaultAdapters = converterRegistry.v(adapterSpec)
            registeredAdapters.addAll(defaultAdapters)
            val registeredConverters = converterRegistry.w()
            val defaultConverterCount = registeredConverters.size
            val defaultAdapterCount = defaultAdapters.size
            // Capacity is explicit factories + 1 leading entry + registered ones, e.g. 1 + 1 + 3 =
            // 5 for three registered converters. Order is n9.g_2(0), then the JSON converter, then
            // the registry's list.
            val allConverters = ArrayList<Any>(converterFactories.size + 1 + defaultConverterCount)
            allConverters.add(n9.g_2(0))
            allConverters.addAll(converterFactories)
            allConverters.addAll(registeredConverters)
            // Both lists are handed over read-only, so changes through these references throw.
            val unmodifiableConverterFactories = Collections.unmodifiableList(allConverters)
            val unmodifiableCallAdapterFactories = Collections.unmodifiableList(registeredAdapters)
            app.network.Y_2(
                okHttpClient,
                baseUrl,
                unmodifiableConverterFactories,
                unmodifiableCallAdapterFactories,
            )
        }
        12 -> {
            val tokenStore = component.localRepository()
            val context = component.contextHolder.context
            ex.m(context)
            val clientBuilder = OkHttpClient.Builder()
            // The interceptor runs on every request made by this client. The authenticator is
            // consulted only when a response carries an authentication challenge.
            clientBuilder.addInterceptor(AuthInterceptor(tokenStore, context))
            // With HTTP/1.1 as the only protocol, the client never negotiates HTTP/2.
            clientBuilder.protocols(java.util.Arrays.asList(*arrayOf(Protocol.HTTP_1_1)))
            clientBuilder.authenticator(TokenAuthenticator(tokenStore))
            val builtClient = clientBuilder.build()
            ex.m(builtClient)
            builtClient
        }
        13 -> {
            val headerEncodingModule = h9.c_2.d
            val builderAction = IntLambda(11)
            val builder = h9.h_2()
            // Every field is copied one by one from the default configuration, and the module
            // comes from headerEncodingModule.b. The field letters on the builder and the
            // configuration do not line up by name, so this mapping must be kept as is.
            val defaultConfiguration = headerEncodingModule.a
            builder.a = defaultConfiguration.a
            builder.b = defaultConfiguration.f
            builder.c = defaultConfiguration.b
            builder.d = defaultConfiguration.c
            builder.e = defaultConfiguration.e
            builder.f = defaultConfiguration.g
            builder.g = defaultConfiguration.h
            builder.h = defaultConfiguration.j
            builder.i = defaultConfiguration.p
            builder.j = defaultConfiguration.l
            builder.k = defaultConfiguration.m
            builder.l = defaultConfiguration.n
            builder.m = defaultConfiguration.o
            builder.n = defaultConfiguration.k
            builder.o = defaultConfiguration.d
            builder.p = defaultConfiguration.i
            builder.q = headerEncodingModule.b
            // The option checks below use the values copied before the builder action runs
            val useArrayPolymorphism = builder.p
            val classDiscriminator = builder.h
            val classDiscriminatorMode = builder.i
            val prettyPrint = builder.e
            val prettyPrintIndent = builder.f
            builderAction.invoke(builder)
            // Array polymorphism is accepted only while the class discriminator is still "type"
            // and the mode is still POLYMORPHIC. Any other value for either throws.
            if (useArrayPolymorphism) {
                if (classDiscriminator != "type") {
                    throw java.lang.IllegalArgumentException("Class discriminator should not be specified when array polymorphism is specified")
                }
                if (classDiscriminatorMode !== h9.a_2.POLYMORPHIC) {
                    throw java.lang.IllegalArgumentException("useArrayPolymorphism option can only be used if classDiscriminatorMode in a default POLYMORPHIC state.")
                }
            }
            // The default indent is four spaces and skips the scan. With pretty printing on, any
            // other indent may hold only space, tab, CR and LF: "\t" passes, "--" throws. With
            // pretty printing off, any non-default indent throws.
            if (prettyPrint) {
                if (prettyPrintIndent != "    ") {
                    for (element in prettyPrintIndent) {
                        when (element) {
                            ' ', '\t', '\r', '\n' -> continue
                            else -> throw java.lang.IllegalArgumentException("Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had $prettyPrintIndent")
                        }
                    }
                }
            } else if (prettyPrintIndent != "    ") {
                throw java.lang.IllegalArgumentException("Indent should not be specified when default printing mode is used")
            }
            // Arguments are passed in the constructor's order, not the builder's letter order.
            // Swapping two of them would silently mix options of the same type.
            val serializer = h9.j_2(
                builder.a,
                builder.c,
                builder.d,
                builder.o,
                builder.e,
                builder.b,
                builder.f,
                builder.g,
                builder.p,
                builder.h,
                builder.n,
                builder.j,
                builder.k,
                builder.l,
                builder.m,
                builder.i,
            )
            val serializersModule = builder.q
            val jsonSerializer = h9.q_2(serializer, serializersModule)
            // Module checks run only when the module is not j9.b_2.a. Otherwise the serializer is
            // returned without looking at registrations.
            if (serializersModule != j9.b_2.a) {
                val collector = i9.x_2(builder.h, builder.p)
                val contextualIterator = serializersModule.a.entries.iterator()
                if (contextualIterator.hasNext()) {
                    val entry = contextualIterator.next()
                    Ug.z(entry.value)
                    throw w8.m_2(0)
                }
                for (entry in serializersModule.b.entries) {
                    val (_, value) = entry
                    for ((subClass, value) in value as Map<*, *>) {
                        val serializer: c9.h_2 = value as c9.b_2
                        val elementDescNames = serializer.descriptor
                        val elementKind = elementDescNames.e()

                        // A subclass whose descriptor kind is e9.d_2 or e9.k_2.a can never be
                        // registered as a polymorphic subclass.
                        if (elementKind is e9.d_2 || elementKind == e9.k_2.a) {
                            throw java.lang.IllegalArgumentException("Serializer for ${(subClass as J8.g_2).c()} can't be registered as a subclass for polymorphic serialization " +
                                    "because its kind $elementKind is not concrete. To work with multiple hierarchies, register it as a base class.")
                        } else if (!collector.a && (elementKind == e9.n_2.b || elementKind == e9.n_2.c || elementKind is e9.f_2 || elementKind is e9.l_2)) {
                            throw java.lang.IllegalArgumentException(
                                "Serializer for ${(subClass as J8.g_2).c()} of kind $elementKind cannot be serialized polymorphically with class discriminator.")
                        } else if (!collector.a) {
                            // In that same case, any property name equal to collector.b clashes
                            // with the discriminator key and throws. The check covers all g()
                            // elements, so an empty descriptor passes.
                            for (i in 0 until elementDescNames.g()) {
                                val elementDescName = elementDescNames.h(i)
                                if (elementDescName == collector.b) {
                                    throw java.lang.IllegalArgumentException(
                                        "Polymorphic serializer for $subClass has property '$elementDescName' that conflicts with JSON class discriminator. You can either " +
                                                "change class discriminator in JsonConfiguration, rename property with @SerialName annotation " +
                                                "or fall back to array polymorphism")
                                }
                            }
                        }
                    }
                }
                for (entry in serializersModule.c.entries) {
                    val (_, value1) = entry
                    IE.d(1, value1 as Function1<*, *>)
                }
                for (entry in serializersModule.e.entries) {
                    val (_, value1) = entry
                    IE.d(1, value1 as Function1<*, *>)
                }
            }
            jsonSerializer
        }
        14 -> {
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
            val logger = component.paywallLogger.get() as app.paywall.FirebaseEventLogger
            PaywallAnalytics(
                logger,
                component.localRepository(),
                component.analyticsContext.get() as AnalyticsContext,
            )
        }
        21 -> {
            val firebaseAnalytics = component.firebaseAnalytics.get() as FirebaseAnalytics
            app.paywall.FirebaseEventLogger(
                firebaseAnalytics,
            )
        }
        22 -> {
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
            val firebaseEventLogger = component.examLogger.get() as app.analytics.FirebaseEventLogger
            val analyticsContext = component.analyticsContext.get() as AnalyticsContext
            analytics.ExamRepository(
                firebaseEventLogger,
                analyticsContext,
            )
        }
        25 -> {
            val firebaseAnalytics = component.firebaseAnalytics.get() as FirebaseAnalytics
            app.analytics.FirebaseEventLogger(
                firebaseAnalytics,
            )
        }
        26 -> {
            val solutionAnalyticsTracker = component.solutionAnalyticsTracker.get() as SolutionAnalyticsTracker
            val analyticsContext = component.analyticsContext.get() as AnalyticsContext
            ReminderRepository(
                solutionAnalyticsTracker,
                analyticsContext,
            )
        }
        27 -> {
            val firebaseAnalytics = component.firebaseAnalytics.get() as FirebaseAnalytics
            SolutionAnalyticsTracker(
                firebaseAnalytics,
            )
        }
        else -> throw AssertionError(index)
    }
}
