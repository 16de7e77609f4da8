/*
 * Holds one of several unrelated kinds of state in the same three untyped fields, chosen by the
 * constructor and recorded in `kind`: an inflated gradient shader or color state list, a seek map
 * that scans a stream for sync frame headers, listener fan-out for capture events, a cursor over a
 * sparse array, a path stack rendered by `buildPath`, and a registry of tagged lifecycle
 * callbacks. Each method casts `items`, `source` and `position` to the types its matching
 * constructor stored, so a method only works on a holder built for it; any other kind fails with a
 * ClassCastException. `position` has a different role in each kind: a cursor, a sync code, a
 * resolved color, a lifecycle stage or a stack depth.
 */
package app.compat3

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.SparseArray
import android.util.Xml
import androidx.camera.extensions.internal.sessionprocessor.e_2
import api.callbacks.LifecycleCallback
import app.auth.ViewBindings
import app.background.ActionRunnable
import app.background.EventRunnable
import app.background.ListenerEntry
import app.background.SampleMetadata
import app.background.SourceId
import app.callbacks2.GuardedTarget
import app.compat.DispatchHandler
import app.compat.MimeTypeUtil
import app.compat.TrackFormat
import app.dispatch.DispatchTarget
import app.dispatch.FrameHeaderChecker
import app.result.DefaultCaptureResult
import app.ui3.CapabilityFlags
import cache.SynchronizedPool
import capture.CaptureEvent
import capture.CaptureListener
import capture.CaptureResult
import capture.CaptureSessionHandler
import collection.CompactMap
import colors.ColorStateListInflater
import function.Producer
import gradient.ColorStops
import handler.LooperHandler
import jsonpath.PathMarker
import media.util.AttributeUtils
import media.util.HandlerUtil
import media.util.ParsableBytes
import media.util.ValueConsumer
import net.jalvovia.error.SerialDescriptor
import net.jalvovia.error.StructureKind
import player.ExtractorInput
import player.SeekMap
import player.SeekResult
import player.SeekState
import player.SeekTableInfo
import pools.FactoryPool
import resetters.PoolResetters
import session.CaptureSession
import styleable.GradientStyleables
import tasks.CallbackRunnable
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Serves both as the capture session handler and as the seek map, and which role applies depends
 * on what the constructor put into the fields.
 */
class StateHolder : CaptureSessionHandler, SeekMap {

    /**
     * Records which constructor layout is in effect; `toString` reads it to render kind 18 as a
     * path.
     */
    @JvmField
    var kind = 0

    /**
     * Main payload whose type depends on `kind`, for example a Shader, a SparseArray, a callback
     * map or a path slot array.
     */
    @JvmField
    var items: Any? = null

    /**
     * Secondary payload paired with `items`, such as a ColorStateList, a SeekState, a listener
     * list or the per-slot index array.
     */
    @JvmField
    var source: Any? = null

    /**
     * Integer state whose meaning depends on `kind`: a sparse-array cursor, the 16-bit sync code,
     * the current color, a lifecycle stage or the top index of the path stack.
     */
    @JvmField
    var position = 0

    companion object {
        /**
         * Reads a color resource's root tag and returns a kind 2 holder: `<gradient>` becomes a
         * Shader in `items`, `<selector>` becomes a ColorStateList in `source`, and any other tag
         * throws.
         */
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun inflateGradientColor(resources: Resources, resId: Int, theme: Resources.Theme?): StateHolder {
            val parser = resources.getXml(resId)
            val attrs = Xml.asAttributeSet(parser)

            var type: Int
            // Skips prolog events to the first start tag; a document that ends without one is
            // rejected below.
            do {
                type = parser.next()
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT)

            if (type != XmlPullParser.START_TAG) throw XmlPullParserException("No start tag found")

            val name = parser.name
            if (name == "gradient") {
                val tagName = parser.name
                if (tagName != "gradient") {
                    throw XmlPullParserException("${parser.positionDescription}: invalid gradient color tag $tagName")
                }

                val a = AttributeUtils.obtainAttributes(resources, theme, attrs, GradientStyleables.GRADIENT_COLOR)
                // Each attribute is read only when the tag actually declares it, otherwise it
                // falls back to 0, so an absent `type` or `tileMode` selects the default branch
                // further down.
                val startX = if (AttributeUtils.hasAttribute(parser, "startX")) a.getFloat(8, 0f) else 0f
                val startY = if (AttributeUtils.hasAttribute(parser, "startY")) a.getFloat(9, 0f) else 0f
                val endX = if (AttributeUtils.hasAttribute(parser, "endX")) a.getFloat(10, 0f) else 0f
                val endY = if (AttributeUtils.hasAttribute(parser, "endY")) a.getFloat(11, 0f) else 0f
                val centerX = if (AttributeUtils.hasAttribute(parser, "centerX")) a.getFloat(3, 0f) else 0f
                val centerY = if (AttributeUtils.hasAttribute(parser, "centerY")) a.getFloat(4, 0f) else 0f
                val type = if (AttributeUtils.hasAttribute(parser, "type")) a.getInt(2, 0) else 0
                val startColor = if (AttributeUtils.hasAttribute(parser, "startColor")) a.getColor(0, 0) else 0
                // Kept separately so the fallback can tell an absent centerColor apart from one
                // that is explicitly 0.
                val hasCenterColor = AttributeUtils.hasAttribute(parser, "centerColor")
                val centerColor = if (AttributeUtils.hasAttribute(parser, "centerColor")) a.getColor(7, 0) else 0
                val endColor = if (AttributeUtils.hasAttribute(parser, "endColor")) a.getColor(1, 0) else 0
                val tileMode = if (AttributeUtils.hasAttribute(parser, "tileMode")) a.getInt(6, 0) else 0
                val gradientRadius = if (AttributeUtils.hasAttribute(parser, "gradientRadius")) a.getFloat(5, 0f) else 0f
                a.recycle()

                // Only `<item>` tags at exactly one level below `<gradient>` count; the loop ends
                // at the first end tag shallower than that depth, which is the gradient's own
                // closing tag.
                val innerDepth = parser.depth + 1
                val offsets = ArrayList<Float>(20)
                val colors = ArrayList<Int>(20)

                while (true) {
                    val innerType = parser.next()
                    if (innerType == XmlPullParser.END_DOCUMENT) break
                    val currentDepth = parser.depth
                    if (currentDepth < innerDepth && innerType == XmlPullParser.END_TAG) break

                    // Every item needs both color and offset, otherwise parsing stops with an
                    // exception; appending to both lists together keeps them parallel and in
                    // document order.
                    if (innerType == XmlPullParser.START_TAG && currentDepth <= innerDepth && parser.name == "item") {
                        val attrItem = AttributeUtils.obtainAttributes(resources, theme, attrs, GradientStyleables.GRADIENT_COLOR_ITEM)
                        val hasColor = attrItem.hasValue(0)
                        val hasOffset = attrItem.hasValue(1)

                        if (hasColor && hasOffset) {
                            val color = attrItem.getColor(0, 0)
                            val offset = attrItem.getFloat(1, 0f)
                            attrItem.recycle()
                            colors.add(color)
                            offsets.add(offset)
                        } else {
                            throw XmlPullParserException("${parser.positionDescription}: <item> tag requires a 'color' attribute and a 'offset' attribute!")
                        }
                    }
                }

                // Explicit items override the start, center and end attributes. With no items and
                // a centerColor present, the stops are start, center, end; without centerColor,
                // just start and end.
                val gradient = if (colors.size > 0) {
                    ColorStops(colors, offsets)
                } else null

                val finalGradient = gradient ?: if (hasCenterColor) ColorStops(startColor, centerColor, endColor) else ColorStops(startColor, endColor)

                // Values 1 and 2 map to REPEAT and MIRROR; 0, which is what an absent attribute
                // yields, and any other value give CLAMP.
                val tile = when (tileMode) {
                    1 -> Shader.TileMode.REPEAT
                    2 -> Shader.TileMode.MIRROR
                    else -> Shader.TileMode.CLAMP
                }

                // Type 1 is radial and needs a positive radius, type 2 is a sweep that ignores the
                // tile mode and the start and end points, and any other value is linear from start
                // to end.
                val shader = when (type) {
                    1 -> {
                        if (gradientRadius <= 0f) {
                            throw XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type")
                        }
                        RadialGradient(centerX, centerY, gradientRadius, finalGradient.colors as IntArray, finalGradient.offsets as FloatArray, tile)
                    }
                    2 -> {
                        SweepGradient(centerX, centerY, finalGradient.colors as IntArray, finalGradient.offsets as FloatArray)
                    }
                    else -> {
                        LinearGradient(startX, startY, endX, endY, finalGradient.colors as IntArray, finalGradient.offsets as FloatArray, tile)
                    }
                }

                return StateHolder(shader, null, 0, 2)

            } else if (name == "selector") {
                val colorStateList = ColorStateListInflater.inflate(resources, parser, attrs, theme)
                // The default color is stored in `position`, which is the baseline
                // `updateColorForState` compares new colors against.
                return StateHolder(null, colorStateList, colorStateList.defaultColor, 2)

            } else {
                throw XmlPullParserException("${parser.positionDescription}: unsupported complex color tag $name")
            }
        }

        /**
         * Returns all-zero flags for a null or non-image MIME type. Image types pass different
         * first arguments to CapabilityFlags.create, and AVIF's value depends on whether the
         * device runs API 34 or higher.
         */
        @JvmStatic
        fun getImageFormatFlags(videoFormat: TrackFormat): Int {
            return if (videoFormat.mimeType != null && MimeTypeUtil.isImage(videoFormat.mimeType)) {
                when (videoFormat.mimeType) {
                    "image/avif" -> if (Build.VERSION.SDK_INT >= 34) CapabilityFlags.create(4, 0, 0, 0) else CapabilityFlags.create(1, 0, 0, 0)
                    "image/heic", "image/heif", "image/jpeg", "image/webp", "image/bmp", "image/png" -> CapabilityFlags.create(4, 0, 0, 0)
                    else -> CapabilityFlags.create(1, 0, 0, 0)
                }
            } else {
                CapabilityFlags.create(0, 0, 0, 0)
            }
        }
    }

    constructor() {
        kind = 10
        position = 0
    }

    /**
     * Allocates storage for the requested kind; any kind not listed falls through to an empty
     * listener list under kind 5.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> {
                // Every timestamp slot starts at Long.MIN_VALUE, and it is paired with a float
                // array of the same length, 20.
                val timestamps = LongArray(20)
                items = timestamps
                source = FloatArray(20)
                position = 0
                Arrays.fill(timestamps, Long.MIN_VALUE)
            }
            13 -> {
                // The synchronized map holds callbacks by tag; `position` 0 here is the lifecycle
                // stage that `addLifecycleCallback` tests.
                items = Collections.synchronizedMap(CompactMap<String, LifecycleCallback>(0))
                position = 0
            }
            18 -> {
                // Eight path slots, each with an index of -1; `position` -1 means the stack is
                // empty, so `buildPath` then yields just "$".
                items = arrayOfNulls<Any>(8)
                source = IntArray(8) { -1 }
                position = -1
            }
            15 -> position = 1
            16 -> {
                items = arrayOfNulls<Any>(8)
                position = 0
            }
            else -> {
                // Any other kind becomes an empty listener dispatcher.
                this.kind = 5
                source = CopyOnWriteArrayList<Any>()
                position = 0
                items = null
            }
        }
    }

    constructor(position: Int, producer: Producer?, target: DispatchTarget?) {
        kind = 14
        this.position = position
        items = producer
        source = target
    }

    constructor(position: Int, summary: String?, list: ArrayList<*>?) {
        kind = 11
        this.position = position
        this.source = summary
        this.items = list
    }

    /**
     * `position` is the 16-bit sync code that `findSyncPosition` compares each peeked pair of
     * bytes against, and the fresh SeekState is handed to the header check.
     */
    constructor(position: Int, appInfo: SeekTableInfo?) {
        kind = 8
        this.items = appInfo
        this.position = position
        source = SeekState()
    }

    constructor(context: Context) : this(context, 0)

    constructor(context: Context, mode: Int) {
        kind = 4
        items = context
        source = null
        position = -1
    }

    /**
     * `position` -1 marks a cursor that has never been placed; `getValueAt` and
     * `addEntryIfIndexUnmapped` reset it to 0 on first use.
     */
    constructor(context: DispatchHandler?) {
        kind = 6
        items = SparseArray<Any>()
        source = context
        position = -1
    }

    constructor(format: TrackFormat?, position: Int, label: String?) {
        kind = 3
        items = format
        this.position = position
        source = label
    }

    constructor(context: CaptureSession?) {
        kind = 12
        // The pool holds up to 150 instances, and its reset action is bound to this holder.
        val resetAction = ActionRunnable(12, this)
        val pool = SynchronizedPool(150)
        this.source = FactoryPool(pool, resetAction, PoolResetters.EMPTY, 28)
        items = context
    }

    /**
     * Generic layout that stores the arguments as given: b into items, kType into source, nullable
     * into position, and type into kind.
     */
    constructor(b: Any?, kType: Any?, nullable: Int, type: Int) {
        kind = type
        items = b
        source = kType
        position = nullable
    }

    constructor(listeners: CopyOnWriteArrayList<*>?, position: Int, sourceId: SourceId?) {
        kind = 5
        source = listeners
        this.position = position
        items = sourceId
    }

    constructor(target: GuardedTarget?) {
        kind = 0
        items = Any()
        source = target
        position = 0
    }

    /**
     * Only swaps the argument order before delegating to the seek-map constructor.
     */
    constructor(appInfo: SeekTableInfo?, position: Int) : this(position, appInfo)

    /**
     * Finds the sample number of the sync frame at the current position, then the next one at
     * least max(6, minFrameSize) bytes further on. For example, with min 100, next 140 and target
     * 120, the target lies between them, so the first result is returned with the peek position
     * taken before advancing. A target at or past 140 returns the later frame with -2; a target
     * below 100 returns min with the starting position and -1.
     */
    override fun seek(input: ExtractorInput, target: Long): SeekResult {
        val startPos = input.getPosition()
        val min = findSyncPosition(input)
        val preRollLength = input.getPeekPosition()
        input.advancePeekPosition(Math.max(6, (items as SeekTableInfo).minFrameSize))
        val nextSyncPos = findSyncPosition(input)
        val nextPreRollPos = input.getPeekPosition()
        return when {
            min <= target && nextSyncPos > target -> SeekResult(-9223372036854775807L, preRollLength, 0)
            nextSyncPos <= target -> SeekResult(nextSyncPos, nextPreRollPos, -2)
            else -> SeekResult(min, startPos, -1)
        }
    }

    override fun setSessionProcessor(sessionProcessor: e_2?) {
        source = sessionProcessor
    }

    override fun notifyStarted() {
        // Each listener gets the same `position` and its own new CaptureEvent.
        for (l in items as List<CaptureListener>) {
            l.onStarted(position, CaptureEvent())
        }
    }

    // Peeks forward until a frame header starting with the sync code in position validates.
    fun findSyncPosition(input: ExtractorInput): Long {
        // Scanning stops 6 bytes before the end of input. Each step reads two bytes as a
        // big-endian value, so bytes 0x12 0x34 give 0x1234.
        while (input.getPeekPosition() < input.getLength() - 6) {
            val seekTableInfo = items as SeekTableInfo
            val streamType = position
            val seekOperationParams = source as SeekState
            val offset = input.getPeekPosition()

            val buffer = ByteArray(2)
            var bytesRead = 0
            input.peekFully(buffer, 0, 2)
            val value = ((buffer[0].toInt() and 0xff) shl 8) or (buffer[1].toInt() and 0xff)

            if (value == streamType) {
                val headerData = ParsableBytes(16)
                System.arraycopy(buffer, 0, headerData.data, 0, 2)
                val data = headerData.data
                // Collects up to 14 more header bytes and stops early at end of input, so the
                // limit reflects only the bytes that were actually read.
                while (bytesRead < 14) {
                    val read = input.peek(data, 2 + bytesRead, 14 - bytesRead)
                    if (read == -1) break
                    bytesRead += read
                }
                headerData.setLimit(bytesRead)
                // Resets and re-advances to `offset`, which puts the peek position back at the
                // candidate's first byte. A valid header breaks out of the loop with the peek
                // position there; otherwise it moves on by one byte.
                input.resetPeekPosition()
                input.advancePeekPosition((offset - input.getPosition()).toInt())
                if (FrameHeaderChecker.isValidHeader(headerData, seekTableInfo, streamType, seekOperationParams)) {
                    break
                }
            } else {
                input.resetPeekPosition()
                input.advancePeekPosition((offset - input.getPosition()).toInt())
            }
            input.advancePeekPosition(1)
        }

        // When no header validates, the peek position moves to the end of input and the total
        // sample count is returned; otherwise the sample number is taken from the SeekState that
        // the header check filled in.
        if (input.getPeekPosition() >= input.getLength() - 6) {
            input.advancePeekPosition((input.getLength() - input.getPeekPosition()).toInt())
            return (items as SeekTableInfo).totalSamples
        }
        return (source as SeekState).sampleNumber
    }

    override fun onCaptureProcessProgressed(progress: Int) {
        for (l in items as List<CaptureListener>) {
            l.onProgress(position, progress)
        }
    }

    override fun dispatchStop() {
        for (l in items as List<CaptureListener>) {
            l.onStopped(position)
        }
    }

    override fun dispatchCreate() {
        // When no CaptureResult is stored in `source`, every listener receives the same
        // DefaultCaptureResult.
        val snapshot = source as CaptureResult? ?: DefaultCaptureResult(14)
        for (l in items as List<CaptureListener>) {
            l.onCreated(position, snapshot)
        }
    }

    /**
     * Walks the cursor from its last place to the greatest key not above `index`. With keys 0, 10,
     * 20 and the cursor at 0, index 15 moves it to 1 and returns the value for key 10. An index
     * below every key returns the first value, and a lookup costs time proportional to how far the
     * cursor moves, so lookups in increasing order are cheap.
     */
    fun getValueAt(index: Int): Any? {
        if (position == -1) {
            position = 0
        }
        while (position > 0 && index < (items as SparseArray<*>).keyAt(position)) {
            position--
        }
        while (position < (items as SparseArray<*>).size() - 1 && index >= (items as SparseArray<*>).keyAt(position + 1)) {
            position++
        }
        return (items as SparseArray<*>).valueAt(position)
    }

    /**
     * Keys must arrive in non-decreasing order, and the first call requires an empty array. If the
     * last key is 5, adding 5 passes the old value to the consumer before `append` replaces it,
     * while adding 4 fails the argument check.
     */
    fun addEntryIfIndexUnmapped(index: Int, value: SampleMetadata?) {
        if (position == -1) {
            ViewBindings.checkState((items as SparseArray<*>).size() == 0)
            position = 0
        }
        if ((items as SparseArray<*>).size() > 0) {
            val lastIndex = (items as SparseArray<*>).keyAt((items as SparseArray<*>).size() - 1)
            ViewBindings.checkArgument(index >= lastIndex)
            if (lastIndex == index) {
                val consumer = source as ValueConsumer
                val lastValue = (items as SparseArray<*>).valueAt((items as SparseArray<*>).size() - 1)
                consumer.accept(lastValue)
            }
        }
        (items as SparseArray<Any?>).append(index, value)
    }

    fun dispatchConsumer(consumer: ValueConsumer?) {
        // Iterates a copy-on-write snapshot, so listeners added or removed during dispatch don't
        // affect this pass. Each entry's handler is given an EventRunnable that carries the
        // consumer and that entry's listener.
        for (listener in source as CopyOnWriteArrayList<ListenerEntry>) {
            val portName = listener.listener
            val resultPort = EventRunnable(0, consumer, portName)
            HandlerUtil.postOrRun(listener.handler, resultPort)
        }
    }

    /**
     * Renders slots 0 through `position`: plain names as ['name'] with the placeholder skipped,
     * list descriptors as [i] unless the index is -1, and other descriptors as .name when their
     * index is at least 0. For example, "a" followed by a list descriptor with index 3 gives
     * "$['a'][3]".
     */
    fun buildPath(): String {
        val pathBuilder = StringBuilder("$")
        val descriptor = position + 1
        for (index in 0 until descriptor) {
            val element = (items as Array<*>)[index]
            if (element !is SerialDescriptor) {
                if (element !== PathMarker.PLACEHOLDER) {
                    pathBuilder.append("['").append(element).append("']")
                }
            } else if (element.getKind() == StructureKind.LIST) {
                val value = ((source as IntArray)[index])
                if (value != -1) {
                    pathBuilder.append("[").append((source as IntArray)[index]).append("]")
                }
            } else {
                val elementIndex = (source as IntArray)[index]
                if (elementIndex >= 0) {
                    pathBuilder.append(".").append(element.getElementName(elementIndex))
                }
            }
        }
        return pathBuilder.toString()
    }

    /**
     * A holder that carries a shader never reports stateful; otherwise the answer comes from the
     * stored ColorStateList.
     */
    fun hasStatefulColor(): Boolean {
        return if (items as Shader? != null) {
            false
        } else {
            val sourceValue = source
            sourceValue != null && (sourceValue as ColorStateList).isStateful
        }
    }

    /**
     * Returns true only when the color for the given state differs from the one cached in
     * `position`, and it updates the cache when that happens; a state with no match falls back to
     * the default color.
     */
    fun updateColorForState(stateSet: IntArray): Boolean {
        return if (hasStatefulColor()) {
            val colorStateList = source as ColorStateList
            val newColor = colorStateList.getColorForState(stateSet, colorStateList.defaultColor)
            if (newColor != position) {
                position = newColor
                true
            } else false
        } else false
    }

    /**
     * Doubles both arrays to `position` * 2 so that every slot and its index stay at matching
     * lengths.
     */
    fun grow() {
        val newCapacity = position * 2
        items = Arrays.copyOf(items as Array<Any?>, newCapacity)
        source = Arrays.copyOf(source as IntArray, newCapacity)
    }

    /**
     * Rejects a duplicate tag with IllegalArgumentException. Once the stage in `position` is above
     * 0, the new callback is also posted to the main looper through a CallbackRunnable.
     */
    fun addLifecycleCallback(tag: String, callback: LifecycleCallback) {
        if ((items as MutableMap<String, LifecycleCallback>).containsKey(tag)) {
            throw IllegalArgumentException("LifecycleCallback with tag $tag already added to this fragment.")
        }
        (items as MutableMap<String, LifecycleCallback>)[tag] = callback

        if (position > 0) {
            val handler = LooperHandler(Looper.getMainLooper(), 2)
            handler.post(CallbackRunnable(this, callback, tag, 18))
        }
    }

    fun restoreState(state: Bundle?) {
        // Moving the stage to 1 makes later `addLifecycleCallback` calls post their callbacks.
        position = 1
        source = state
        for ((tag, callback) in items as MutableMap<String, LifecycleCallback>) {
            // Each callback receives the sub-bundle saved under its own tag, or null when no state
            // is given.
            callback.onCreate(if (state != null) state.getBundle(tag) else null)
        }
    }

    fun destroy() {
        // Stage 5 is still above 0, so callbacks added after this point are posted as well.
        position = 5
        for (callback in (items as MutableMap<*, LifecycleCallback>).values) {
            // Only the state changes here; callbacks are not notified.
        }
    }

    /**
     * A null outState saves nothing; each callback writes into its own new Bundle stored under its
     * tag, which is the same key `restoreState` reads back.
     */
    fun saveState(outState: Bundle?) {
        if (outState != null) {
            for ((tag, callback) in items as MutableMap<String, LifecycleCallback>) {
                val callbackBundle = Bundle()
                callback.onSaveInstanceState(callbackBundle)
                outState.putBundle(tag, callbackBundle)
            }
        }
    }

    /**
     * Only kind 18 renders as the path; every other kind uses the default Object representation.
     */
    override fun toString(): String {
        return when (kind) {
            18 -> buildPath()
            else -> super.toString()
        }
    }
}
