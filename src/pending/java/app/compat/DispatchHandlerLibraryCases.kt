// The first commit's DispatchHandler as R8 merged it, kept here for its library cases: they are bodies of
// library internals (inlined or merged by R8) that the real libraries keep private, so they can't
// compile against the published APIs. src/main/java/app/compat/DispatchHandler.kt is the built version: its app cases, with
// each library case pointed at the real library call or left out.
package app.compat

import ads.InitializationListener
import analytics.EventListener
import analytics.EventSet
import analytics.Timestamp
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import billing.BillingOutcome
import bridge.SettingsCallback
import camera.CameraCallback
import camera.CameraEvent
import captions.Caption
import captions.CaptionSorting
import captions.EmphasisSpan
import captions.RubyTextSpan
import captions.SpanBundles
import captions.VerticalContextSpan
import captions.VoiceNameSpan
import checks.Conditions
import collect.ListCopies
import com.lanvirix.android.mathsolver.ui.main.MainActivity
import com.lanvirix.android.mathsolver.ui.widget.camera.CameraCustomView
import com.google.android.gms.internal.ads.U4_2
import com.google.android.gms.internal.ads.fx
import errors.ErrorText
import events.EventFilter
import events.ParamFilter
import extractor.ConstructorSource
import extractor.ContainerExtractor
import extractor.ExtractorRegistry
import features.FeatureChecker
import features.SdkFeature
import features.SdkLogger
import features.SettingsRefresher
import app.ads.StateListener
import guard.ExceptionGuard
import instrumentation.Instrumentation
import logging.LogWriter
import measurement.MeasurementClient
import org.json.JSONException
import playback.Converter
import privacy.TriggerRegistrar
import protection.Protection
import purchases.PurchaseFlow
import render.RenderConfig
import render.Renderer
import reports.ReportCallback
import reports.ReportHandler
import reports.ReportTask
import result.ResultCallback
import sdk.ApiRequest
import sdk.LoggingMode
import sdk.RequestMethod
import sdk.SdkCore
import sdk.SdkStatus
import segments.Segment
import segments.SegmentList
import services.AdService
import shared.Defaults
import shared.Environment
import shared.Owner
import shared.ReleasableHolder
import shared.Settings
import sorting.SegmentSorting
import tasks.TaskCallback
import transform.Mapper
import util.Consumer
import util.Event
import util.Flags
import work.WorkItem
import java.io.ByteArrayOutputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ExecutorService

/**
 * Behaviour is chosen by type. Each interface method switches on it, and codes a method does not
 * list fall into its else branch.
 */
class DispatchHandler(val type: Int) : Mapper, Consumer, Event, ConstructorSource, Converter, TaskCallback,
    InitializationListener, ResultCallback, CameraCallback, StateListener {

    constructor(time: Timestamp, settings: Settings, environment: Environment, type: Int) : this(type)

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Returns null only for type 2 when the native FLAC library reports it is unavailable. If the
     * class is absent, Class.forName throws instead.
     */
    fun loadExtractorConstructor(): Constructor<*>? = when (type) {
        2 -> {
            // The bare read discards its value. It only ensures the owning class is initialized.
            ExtractorRegistry.DEFAULT_ORDER
            // invoke returns Any?, so comparing against true treats null or a non-Boolean as
            // unavailable instead of throwing.
            if (true == Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                    .getMethod("isAvailable")
                    .invoke(null)
            ) {
                Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                    .asSubclass(ContainerExtractor::class.java)
                    .getConstructor(Int::class.javaPrimitiveType)
            } else {
                null
            }
        }
        else -> {
            ExtractorRegistry.DEFAULT_ORDER
            Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(ContainerExtractor::class.java)
                .getConstructor()
        }
    }

    override fun accept(resource: Any?) {
        when (type) {
            // Type 0 releases the held resource. Every other type must pass an ExecutorService;
            // anything else throws ClassCastException.
            0 -> (resource as ReleasableHolder).resource.release()
            else -> (resource as ExecutorService).shutdown()
        }
    }

    /**
     * Types 3 and any code above 11 fall into the else branch and must pass a Segment.
     */
    override fun apply(value: Any?): Any? = when (type) {
        0 -> {
            val entry = value as LabeledValue
            "${entry.label}: ${entry.value}"
        }
        1 -> {
            val caption = value as Caption
            CaptionSorting.ORDER
            caption.zIndex
        }
        2 -> EventSet(value as Flags)
        4 -> {
            val extractor = value as ContainerExtractor
            val clazz: Class<out ContainerExtractor> = extractor::class.java
            clazz.simpleName
        }
        5 -> {
            val items = (value as Owner).state().items
            // Each item is mapped by a type 6 handler, then the mapped items are copied.
            ListCopies.copyOf(fx.j0(DispatchHandler(6), items))
        }
        6 -> {
            val entry = value as ValueEntry
            Defaults.DEFAULT
            entry.value
        }
        7 -> {
            val segment = value as Segment
            SegmentSorting.ORDER
            segment.start
        }
        8 -> {
            val segment = value as Segment
            SegmentSorting.ORDER
            segment.end
        }
        9 -> {
            val renderer = value as Renderer
            RenderConfig.DEFAULT_FLAGS
            renderer
        }
        10 -> {
            val bundle = value as Bundle
            val text = bundle.getCharSequence(Caption.KEY_TEXT)
            // Spans are restored only when text exists; text with no span list is kept as given.
            var spannedString: CharSequence? = if (text == null) {
                null
            } else {
                val spansList = bundle.getParcelableArrayList<Bundle>(Caption.KEY_CUSTOM_SPANS)
                if (spansList == null) {
                    text
                } else {
                    val sp = SpannableString.valueOf(text)
                    for (spanBundle in spansList) {
                        val start = spanBundle.getInt(SpanBundles.KEY_START)
                        val end = spanBundle.getInt(SpanBundles.KEY_END)
                        val flags = spanBundle.getInt(SpanBundles.KEY_FLAGS)
                        // A missing type key reads as -1, and unknown codes add no span. Types 1,
                        // 2 and 4 need a params bundle; without one, !! throws
                        // NullPointerException.
                        when (spanBundle.getInt(SpanBundles.KEY_TYPE, -1)) {
                            1 -> {
                                val spanBundleBundle = spanBundle.getBundle(SpanBundles.KEY_PARAMS)!!
                                sp.setSpan(
                                    RubyTextSpan(
                                        spanBundleBundle.getString(RubyTextSpan.KEY_TEXT)!!,
                                        spanBundleBundle.getInt(RubyTextSpan.KEY_POSITION)
                                    ),
                                    start,
                                    end,
                                    flags
                                )
                            }
                            2 -> {
                                val spanBundleBundle = spanBundle.getBundle(SpanBundles.KEY_PARAMS)!!
                                sp.setSpan(
                                    EmphasisSpan(
                                        spanBundleBundle.getInt(EmphasisSpan.KEY_MARK_SHAPE),
                                        spanBundleBundle.getInt(EmphasisSpan.KEY_MARK_FILL),
                                        spanBundleBundle.getInt(EmphasisSpan.KEY_POSITION)
                                    ),
                                    start,
                                    end,
                                    flags
                                )
                            }
                            3 -> sp.setSpan(VerticalContextSpan(), start, end, flags)
                            4 -> {
                                val spanBundleBundle = spanBundle.getBundle(SpanBundles.KEY_PARAMS)!!
                                sp.setSpan(
                                    VoiceNameSpan(spanBundleBundle.getString(VoiceNameSpan.KEY_NAME)!!),
                                    start,
                                    end,
                                    flags
                                )
                            }
                        }
                    }
                    sp
                }
            }
            val textAlignment = bundle.getSerializable(Caption.KEY_TEXT_ALIGNMENT) as Layout.Alignment?
            val multiRowAlignment = bundle.getSerializable(Caption.KEY_MULTI_ROW_ALIGNMENT) as Layout.Alignment?
            var bitmap = bundle.getParcelable<Bitmap>(Caption.KEY_BITMAP_PARCELABLE)
            // A caption carrying a bitmap has no text.
            if (bitmap == null) {
                val bitmapData = bundle.getByteArray(Caption.KEY_BITMAP_BYTES)
                if (bitmapData != null) {
                    bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.size)
                    spannedString = null
                }
            } else {
                spannedString = null
            }
            val line: Float
            val lineType: Int
            // Line and line type are read only as a pair. If either key is missing, both take the
            // unset values.
            if (bundle.containsKey(Caption.KEY_LINE) && bundle.containsKey(Caption.KEY_LINE_TYPE)) {
                line = bundle.getFloat(Caption.KEY_LINE)
                lineType = bundle.getInt(Caption.KEY_LINE_TYPE)
            } else {
                // -3.4028235E38f equals -Float.MAX_VALUE. It and Int.MIN_VALUE serve here as "not
                // set".
                line = -3.4028235E38f
                lineType = Int.MIN_VALUE
            }
            val lineAnchor =
                if (bundle.containsKey(Caption.KEY_LINE_ANCHOR)) bundle.getInt(Caption.KEY_LINE_ANCHOR) else Int.MIN_VALUE
            val position =
                if (bundle.containsKey(Caption.KEY_POSITION)) bundle.getFloat(Caption.KEY_POSITION) else -3.4028235E38f
            val positionAnchor =
                if (bundle.containsKey(Caption.KEY_POSITION_ANCHOR)) bundle.getInt(Caption.KEY_POSITION_ANCHOR) else Int.MIN_VALUE
            val textSize: Float
            val textSizeType: Int
            // Same pairing rule as line: text size is kept only when its type is also present.
            if (bundle.containsKey(Caption.KEY_TEXT_SIZE) && bundle.containsKey(Caption.KEY_TEXT_SIZE_TYPE)) {
                textSize = bundle.getFloat(Caption.KEY_TEXT_SIZE)
                textSizeType = bundle.getInt(Caption.KEY_TEXT_SIZE_TYPE)
            } else {
                textSize = -3.4028235E38f
                textSizeType = Int.MIN_VALUE
            }
            val size = if (bundle.containsKey(Caption.KEY_SIZE)) bundle.getFloat(Caption.KEY_SIZE) else -3.4028235E38f
            val bitmapHeight =
                if (bundle.containsKey(Caption.KEY_BITMAP_HEIGHT)) bundle.getFloat(Caption.KEY_BITMAP_HEIGHT) else -3.4028235E38f
            val windowColor: Int
            val windowColorSet = bundle.containsKey(Caption.KEY_WINDOW_COLOR)
            if (windowColorSet) {
                windowColor = bundle.getInt(Caption.KEY_WINDOW_COLOR)
            } else {
                // Default when the key is absent is 0xFF000000.
                windowColor = -16777216
            }
            // windowColorSet is true only when the stored flag is true and a color key is also
            // present.
            Caption(
                spannedString,
                textAlignment,
                multiRowAlignment,
                bitmap,
                line,
                lineType,
                lineAnchor,
                position,
                positionAnchor,
                textSizeType,
                textSize,
                size,
                bitmapHeight,
                bundle.getBoolean(Caption.KEY_WINDOW_COLOR_SET, false) && windowColorSet,
                windowColor,
                if (bundle.containsKey(Caption.KEY_VERTICAL_TYPE)) bundle.getInt(Caption.KEY_VERTICAL_TYPE) else Int.MIN_VALUE,
                if (bundle.containsKey(Caption.KEY_SHEAR_DEGREES)) bundle.getFloat(Caption.KEY_SHEAR_DEGREES) else 0.0f,
                if (bundle.containsKey(Caption.KEY_Z_INDEX)) bundle.getInt(Caption.KEY_Z_INDEX) else 0
            )
        }
        // Inverse of type 10. The span type codes 1 to 4 and the params keys must match that
        // reader exactly.
        11 -> {
            val cue = value as Caption
            Bundle().apply {
                cue.text?.let { cueText ->
                    putCharSequence(Caption.KEY_TEXT, cueText)
                    // Only Spanned text carries spans. A plain CharSequence is stored without a
                    // span list.
                    if (cueText is Spanned) {
                        val spannedText = cueText as Spanned
                        SpanBundles.KEY_START
                        val spanBundleList = ArrayList<Bundle>()
                        // Only these four span classes survive the round trip; other spans on the
                        // text are dropped.
                        for (span in spannedText.getSpans(0, spannedText.length, RubyTextSpan::class.java)) {
                            spanBundleList += Bundle().apply {
                                putString(RubyTextSpan.KEY_TEXT, span.text)
                                putInt(RubyTextSpan.KEY_POSITION, span.position)
                            }.let { spanBundle -> SpanBundles.toBundle(spannedText, span, 1, spanBundle) }
                        }

                        for (span in spannedText.getSpans(0, spannedText.length, EmphasisSpan::class.java)) {
                            spanBundleList += Bundle().apply {
                                putInt(EmphasisSpan.KEY_MARK_SHAPE, span.markShape)
                                putInt(EmphasisSpan.KEY_MARK_FILL, span.markFill)
                                putInt(EmphasisSpan.KEY_POSITION, span.position)
                            }.let { spanBundle -> SpanBundles.toBundle(spannedText, span, 2, spanBundle) }
                        }
                        for (span in spannedText.getSpans(0, spannedText.length, VerticalContextSpan::class.java)) {
                            spanBundleList += SpanBundles.toBundle(spannedText, span, 3, null)
                        }

                        for (span in spannedText.getSpans(0, spannedText.length, VoiceNameSpan::class.java)) {
                            spanBundleList += Bundle().apply {
                                putString(VoiceNameSpan.KEY_NAME, span.name)
                            }.let { spanBundle -> SpanBundles.toBundle(spannedText, span, 4, spanBundle) }
                        }
                        // The list key is written only when there are spans, so the reader keeps
                        // the text unchanged.
                        if (spanBundleList.isNotEmpty()) {
                            putParcelableArrayList(Caption.KEY_CUSTOM_SPANS, spanBundleList)
                        }
                    }
                }
                putSerializable(Caption.KEY_TEXT_ALIGNMENT, cue.textAlignment)
                putSerializable(Caption.KEY_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment)
                // Layout fields are written even when they hold the unset values. Reading them
                // back reproduces those values rather than the defaults.
                putFloat(Caption.KEY_LINE, cue.line)
                putInt(Caption.KEY_LINE_TYPE, cue.lineType)
                putInt(Caption.KEY_LINE_ANCHOR, cue.lineAnchor)
                putFloat(Caption.KEY_POSITION, cue.position)
                putInt(Caption.KEY_POSITION_ANCHOR, cue.positionAnchor)
                putInt(Caption.KEY_TEXT_SIZE_TYPE, cue.textSizeType)
                putFloat(Caption.KEY_TEXT_SIZE, cue.textSize)
                putFloat(Caption.KEY_SIZE, cue.size)
                putFloat(Caption.KEY_BITMAP_HEIGHT, cue.bitmapHeight)
                putBoolean(Caption.KEY_WINDOW_COLOR_SET, cue.windowColorSet)
                putInt(Caption.KEY_WINDOW_COLOR, cue.windowColor)
                putInt(Caption.KEY_VERTICAL_TYPE, cue.verticalType)
                putFloat(Caption.KEY_SHEAR_DEGREES, cue.shearDegrees)
                putInt(Caption.KEY_Z_INDEX, cue.zIndex)
                // The bitmap is stored as bytes, which the type 10 reader decodes when no
                // parcelable bitmap is present.
                cue.bitmap?.let { bitmap ->
                    val bitmapStream = ByteArrayOutputStream()
                    // PNG is lossless, so the quality argument 0 does not lower quality.
                    // checkState fails if compression returns false.
                    Conditions.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, bitmapStream))
                    putByteArray(Caption.KEY_BITMAP_BYTES, bitmapStream.toByteArray())
                }
            }
        }
        else -> {
            val grid = value as Segment
            SegmentList.BY_START
            val timeUs = grid.start
            // A start of exactly Long.MIN_VALUE + 1 maps to 0. Every other start passes through
            // unchanged.
            if (timeUs == -9223372036854775807L) 0L else timeUs
        }
    }

    /**
     * Apart from the executor-level catch in 24, each guarded branch reports failures to
     * ExceptionGuard under its own class. A class it has disabled is skipped entirely.
     */
    override fun onStateChanged(enabled: Boolean) {
        when (type) {
            19 -> {
                SdkCore.INSTANCE
                // The three report tasks are checked only when enabled and the SDK reports ready.
                if (enabled && SdkStatus.isReady()) {
                    FeatureChecker.check(
                        ReportTask(11),
                        SdkFeature.CrashReport
                    )
                    FeatureChecker.check(
                        ReportTask(12),
                        SdkFeature.ErrorReport
                    )
                    FeatureChecker.check(
                        ReportTask(13),
                        SdkFeature.AnrReport
                    )
                }
            }
            20 -> {
                SdkCore.INSTANCE
                if (enabled && !ExceptionGuard.isDisabled(ReportHandler::class.java)) try {
                    val callback = ReportCallback()
                    SettingsRefresher.INSTANCE
                    // The callback is registered before refresh(), so a refresh that finishes at
                    // once still reaches it.
                    SettingsRefresher.callbacks.add(callback)
                    SettingsRefresher.refresh()
                } catch (t: Throwable) {
                    ExceptionGuard.handle(ReportHandler::class.java, t)
                }
            }
            // Passing false never clears the flag; it only touches SdkCore. The same holds for 22
            // and 23.
            21 -> if (enabled) {
                SdkCore.trackingEnabled = true
            } else {
                SdkCore.INSTANCE
            }
            22 -> if (enabled) {
                SdkCore.loggingEnabled = true
            } else {
                SdkCore.INSTANCE
            }
            23 -> if (enabled) {
                SdkCore.monitoringEnabled = true
            } else {
                SdkCore.INSTANCE
            }
            // The inner catch absorbs Exceptions from scheduling the work item. The outer catch
            // hands any remaining Throwable to ExceptionGuard.
            24 -> if (enabled && !ExceptionGuard.isDisabled(Instrumentation::class.java)) try {
                try {
                    SdkCore.executor().execute(WorkItem(10))
                } catch (e: Exception) {
                    SdkCore.INSTANCE
                }
            } catch (t: Throwable) {
                ExceptionGuard.handle(Instrumentation::class.java, t)
            }
            25 -> if (enabled) {
                EventFilter.INSTANCE
                if (!ExceptionGuard.isDisabled(EventFilter::class.java)) try {
                    EventFilter.INSTANCE.load()
                    // Only a non-empty rule set turns the filter on. An empty load leaves enabled
                    // as it was.
                    if (EventFilter.rules.isNotEmpty()) {
                        EventFilter.enabled = true
                    }
                } catch (t: Throwable) {
                    ExceptionGuard.handle(EventFilter::class.java, t)
                }
            }
            26 -> if (enabled) {
                ParamFilter.INSTANCE
                if (!ExceptionGuard.isDisabled(ParamFilter::class.java)) try {
                    ParamFilter.INSTANCE.load()
                    // Unlike 25, this can also set enabled to false when both rule lists are
                    // empty.
                    ParamFilter.enabled = ParamFilter.eventRules.isNotEmpty() || ParamFilter.paramRules.isNotEmpty()
                } catch (t: Throwable) {
                    ExceptionGuard.handle(ParamFilter::class.java, t)
                }
            }
            27 -> if (enabled) {
                // Only JSONException is caught and logged. Any other exception from building or
                // executing the request propagates.
                try {
                    val queryRequest = SettingsCallback(0)
                    val queryGraphRequest = ApiRequest(
                        null,
                        "${SdkCore.pathPrefix()}/cloudbridge_settings",
                        null,
                        RequestMethod.GET,
                        queryRequest
                    )
                    SdkLogger.WRITER
                    LogWriter.log(
                        LoggingMode.APP_EVENTS,
                        "K4.d",
                        " \n\nCreating Graph Request: \n=============\n%s\n\n ",
                        queryGraphRequest
                    )
                    // The request is logged before it runs, so the log shows it even if execution
                    // fails.
                    queryGraphRequest.execute()
                } catch (e: JSONException) {
                    SdkLogger.WRITER
                    val log = ErrorText.describe(e)
                    LogWriter.log(
                        LoggingMode.APP_EVENTS,
                        "K4.d",
                        " \n\nGraph Request Exception: \n=============\n%s\n\n ",
                        log
                    )
                }
            }
            28 -> if (enabled) {
                TriggerRegistrar.INSTANCE
                if (!ExceptionGuard.isDisabled(TriggerRegistrar::class.java)) try {
                    TriggerRegistrar.enabled = true
                    TriggerRegistrar.client = MeasurementClient(SdkCore.applicationContext())
                    TriggerRegistrar.endpoint =
                        "https://www.${SdkCore.domain}/privacy_sandbox/mobile/register/trigger"
                } catch (t: Throwable) {
                    ExceptionGuard.handle(TriggerRegistrar::class.java, t)
                }
            }
            else -> if (enabled) Protection.enable()
        }
    }

    override fun onInitializationComplete(status: U4_2) {
        AdService.STATE
    }

    override fun onCameraEvent(event: CameraEvent) {
        CameraCustomView.NO_VALUE
    }

    override fun invoke(listener: Any?) {
        val eventListener = listener as EventListener
        when (type) {
            // Both branches only read the listener's class. Nothing is dispatched, but a
            // non-EventListener argument still throws ClassCastException.
            0 -> eventListener.javaClass
            else -> eventListener.javaClass
        }
    }

    override fun onResult(result: Any?) {
        // The cast throws ClassCastException for a non-Boolean. The value is otherwise unused.
        result as Boolean
        MainActivity.DELEGATED_PROPERTIES
    }

    companion object {
        // The field reads only make sure the owning classes are initialized.
        @JvmStatic
        fun onBillingResult(result: BillingOutcome) {
            PurchaseFlow.STATE
        }

        @JvmStatic
        fun onBillingResultWithToken(billingResult: BillingOutcome, token: String) {
            PurchaseFlow.STATE
            billingResult.responseCode
        }
    }
}
