/*
 * CompatRegistry packs several unrelated roles into one class with four untyped slots, and the
 * constructor or factory that filled those slots decides which methods can run on an instance. The
 * variant constructor builds collections, a scripting scope or solver pools; the camera
 * constructor serves sendOutput and release; the emoji constructor indexes a flatbuffer metadata
 * list. The action-mode callbacks, parse and getViewModel expect their slots to be assigned by the
 * caller, since no constructor shown fills them that way. Every method casts the slots it reads,
 * so calling one on an instance set up for another role fails at the cast.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Typeface
import android.util.Size
import android.util.SparseArray
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.menu.E_2
import androidx.appcompat.view.menu.w_2
import androidx.lifecycle.h0_2
import androidx.lifecycle.l0_2
import androidx.lifecycle.n0_2
import androidx.lifecycle.s0_2
import androidx.lifecycle.u0_2
import androidx.lifecycle.v0_2
import androidx.lifecycle.w0_2
import app.extras.CreationExtras
import app.extras.MutableCreationExtras
import app.camera.pipeline.CallbackAdapter
import camera.OutputSpec
import camerabase.CameraHandle
import checks.Checks
import collection.CompactMap
import collection.LongKeyMap
import collection.SimpleMap
import com.google.android.gms.internal.ads.E5_2
import com.google.android.gms.internal.ads.ex
import com.google.android.gms.internal.ads.fx
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.internal.measurement.P4_2
import com.google.android.gms.internal.measurement.e0_2
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.o_2
import com.google.firebase.messaging.p_2
import cues.TextCue
import effects.FrameProcessor
import effects.OutputTransform
import effects.ProcessorHandle
import effects.SurfaceEdge
import effects.SurfaceSource
import emoji.EmojiMetadata
import emoji.MetadataNode
import flatbuf.MetadataList
import flatbuf.Table
import futures.FutureUtils
import immutable.ArrayFixedList
import immutable.FixedList
import locks.SyncLock
import mediautil.BitReader
import mediautil.ByteReader
import mediautil.CueSink
import mediautil.MediaUtil
import menusupport.SupportItem
import modes.Mode
import modes.ModeCallback
import modes.ModeWrapper
import outputs.OutputConfig
import runnables.TaskRunnable
import scripting.Evaluator
import solver.ObjectPool
import solver.SolverVariable
import subtitle.CueParser
import subtitle.ParseOptions
import subtitle.TimedCues
import tasks.TaskExecutor
import threads.Threads
import typeimpl.ClassReferenceImpl
import types.ClassReference
import vobsub.VobsubCueBuilder
import java.util.Collections
import java.util.zip.Inflater

/**
 * Shared holder whose four slots are used differently depending on the constructor.
 */
class CompatRegistry : ModeCallback, CueParser {

    /**
     * Holds the callback for action modes, the ByteReader for parse, the store for getViewModel,
     * the processor for the camera role, the metadata list for emoji, or the Evaluator for
     * evaluate.
     */
    @JvmField
    var first: Any? = null

    /**
     * Holds the Context for the wrappers, the inflate buffer for parse, the factory for
     * getViewModel, the camera, or the emoji id chars.
     */
    @JvmField
    var second: Any? = null

    /**
     * Holds the mode-wrapper list, the VobsubCueBuilder, the default creation extras, the metadata
     * node, or the script scope.
     */
    @JvmField
    var third: Any? = null

    /**
     * Holds the menu cache, the lazily created Inflater, the lock for getViewModel, the typeface,
     * or the module registry.
     */
    @JvmField
    var fourth: Any? = null

    /**
     * Variant 9 creates empty maps. Variant 10 leaves every slot null. Variant 12 puts an empty
     * list in second and an empty string in fourth. Variant 13 only sets fourth.
     */
    constructor(variant: Int) {
        when (variant) {
            9 -> {
                first = CompactMap<Any, Any>(0)
                second = SparseArray<Any?>()
                third = LongKeyMap<Any>()
                fourth = CompactMap<Any, Any>(0)
            }
            10 -> {
            }
            12 -> {
                first = null
                second = ArrayList<Any?>()
                third = null
                fourth = ""
            }
            13 -> {
                fourth = Collections.emptyList<Any>()
            }
            // The Evaluator goes in first, the scope in third, the result of scope.G() in second
            // and the module table in fourth; evaluate later reads first and third. The scope gets
            // "require" built over the module table, plus "runtime.counter" starting at 0.0.
            14 -> {
                val evaluator = Evaluator(23)
                first = evaluator
                val scope = p_2(null, evaluator)
                third = scope
                second = scope.G()
                val modules = E5_2(4)
                fourth = modules
                (third as p_2).I("require", P4_2(modules))
                val registeredModules = fourth as E5_2
                val platform = e0_2.A
                registeredModules.A.put("internal.platform", platform)
                (third as p_2).I("runtime.counter", com.google.android.gms.internal.measurement.g_2(0.0))
            }
            else -> {
                // Any other variant, including unknown numbers, gets three object pools of 256
                // entries and a 32-slot SolverVariable array.
                first = ObjectPool(256, 0)
                second = ObjectPool(256, 0)
                third = ObjectPool(256, 0)
                fourth = arrayOfNulls<SolverVariable>(32)
            }
        }
    }

    /**
     * sendOutput passes the camera in second only for inputs with a camera transform; release
     * frees the processor in first.
     */
    constructor(camera: CameraHandle, processor: FrameProcessor) {
        second = camera
        first = processor
    }

    /**
     * The vector length is read from field 6 of the metadata table: a zero field offset means the
     * vector is absent and the length is 0. Otherwise the int at the field gives the vector's
     * relative position, and the vector's first int is its length.
     */
    constructor(typeface: Typeface, metadataList: MetadataList) {
        fourth = typeface
        first = metadataList
        third = MetadataNode(1024)
        val table: Table = first as MetadataList
        val vectorOffset = table.offset(6)
        val count: Int
        if (vectorOffset != 0) {
            val start = vectorOffset + table.position
            val vector = table.buffer.getInt(start) + start
            count = table.buffer.getInt(vector)
        } else {
            count = 0
        }
        // Each entry gets two chars, so 3 entries give 6 chars and entry 1 occupies indices 2 and
        // 3.
        second = CharArray(count * 2)
        // This reads the same length a second time, so size equals count.
        val listTable: Table = first as MetadataList
        val listOffset = listTable.offset(6)
        val size: Int
        if (listOffset != 0) {
            val start = listOffset + listTable.position
            val vector = listTable.buffer.getInt(start) + start
            size = listTable.buffer.getInt(vector)
        } else {
            size = 0
        }
        for (index in 0 until size) {
            val metadata = EmojiMetadata(this, index)
            val metadataTable = metadata.metadataTable()
            val idOffset = metadataTable.offset(4)
            // Each emoji id is stored as two chars at its index.
            Character.toChars(
                if (idOffset != 0) metadataTable.buffer.getInt(idOffset + metadataTable.position) else 0,
                second as CharArray,
                index * 2
            )
            // An entry with no codepoints throws. Otherwise the entry is passed to the node with
            // start 0 and end index codepointsLength() - 1.
            Checks.checkArgument("invalid metadata codepoint length", metadata.codepointsLength() > 0)
            (third as MetadataNode).put(metadata, 0, metadata.codepointsLength() - 1)
        }
    }

    constructor()

    /**
     * The four callbacks forward to the ActionMode.Callback in first. They wrap the mode through
     * wrapMode, so the same Mode always reaches the callback as the same wrapper object.
     */
    override fun onDestroyMode(mode: Mode) {
        (first as ActionMode.Callback).onDestroyActionMode(wrapMode(mode))
    }

    override fun onCreateMode(mode: Mode, menu: androidx.appcompat.view.menu.p_2): Boolean {
        return (first as ActionMode.Callback).onCreateActionMode(wrapMode(mode), wrapMenu(menu))
    }

    /**
     * Unlike menus, the clicked item is wrapped anew on every click.
     */
    override fun onModeItemClicked(mode: Mode, item: MenuItem): Boolean {
        return (first as ActionMode.Callback).onActionItemClicked(
            wrapMode(mode),
            w_2(second as Context, item as SupportItem)
        )
    }

    override fun onPrepareMode(mode: Mode, menu: androidx.appcompat.view.menu.p_2): Boolean {
        return (first as ActionMode.Callback).onPrepareActionMode(wrapMode(mode), wrapMenu(menu))
    }

    /**
     * The key's crop, rotation and mirroring, together with the input's resolution, form the
     * OutputSpec for the edge in the entry value. This must run on the main thread. Once the
     * source's surface future completes, OutputTransform runs on the callback executor, and the
     * outcome goes to a CallbackAdapter holding this and the edge.
     */
    fun sendOutput(input: SurfaceEdge, entry: Map.Entry<*, *>) {
        val value = entry.value as SurfaceEdge
        val resolution: Size = input.spec.resolution
        val cropRect = (entry.key as OutputConfig).cropRect
        val camera = if (input.hasCameraTransform) second as CameraHandle else null
        val rotationDegrees = (entry.key as OutputConfig).rotationDegrees
        val mirroring = (entry.key as OutputConfig).mirroring
        val spec = OutputSpec(resolution, cropRect, camera, rotationDegrees, mirroring)
        val format = (entry.key as OutputConfig).format
        Threads.checkMainThread()
        value.checkNotClosed()
        // The edge is marked linked before any async work starts, so a second call throws even if
        // the first surface future later fails.
        Checks.checkState("Consumer can only be linked once.", !value.consumerLinked)
        value.consumerLinked = true
        val source: SurfaceSource = value.source
        FutureUtils.addCallback(
            FutureUtils.transformAsync(
                source.surfaceFuture(),
                OutputTransform(value, source, format, spec, null),
                Checks.callbackExecutor()
            ),
            CallbackAdapter(6, this, value),
            Checks.callbackExecutor()
        )
    }

    /**
     * Searches the list in third by identity, skipping null entries, and caches a new wrapper when
     * none matches. Nothing here removes entries, so the list grows with each distinct mode.
     */
    @Suppress("UNCHECKED_CAST")
    fun wrapMode(mode: Mode): ModeWrapper {
        val size = (third as ArrayList<Any?>).size
        for (index in 0 until size) {
            val wrapper = (third as ArrayList<Any?>)[index] as ModeWrapper?
            if (wrapper != null && wrapper.wrapped === mode) {
                return wrapper
            }
        }
        val wrapper = ModeWrapper(second as Context, mode)
        (third as ArrayList<Any?>).add(wrapper)
        return wrapper
    }

    /**
     * The reader in first is limited to data[offset, offset + length). The Inflater is created on
     * first use and reused by later calls.
     */
    override fun parse(data: ByteArray, offset: Int, length: Int, options: ParseOptions, output: CueSink) {
        (first as ByteReader).reset(data, offset + length)
        (first as ByteReader).setPosition(offset)
        if (fourth == null) {
            fourth = Inflater()
        }
        val input = first as ByteReader
        val inflated = second as ByteReader
        val inflater = fourth as Inflater
        // Packets starting with a zlib header are decompressed first.
        if (input.bytesLeft() > 0 && (input.data[input.position].toInt() and 0xff) == 120 &&
            MediaUtil.inflate(input, inflated, inflater)
        ) {
            // When inflation succeeds, the reader in first is pointed at the inflated bytes held
            // in second, and the rest of parsing reads those.
            val target = first as ByteReader
            val source = second as ByteReader
            target.reset(source.data, source.limit)
        }
        // Builder state is cleared on each call so colors, bounds and field offsets never carry
        // over from an earlier packet.
        val builder = third as VobsubCueBuilder
        builder.hasColors = false
        var cue: TextCue? = null
        builder.bounds = null
        builder.topFieldOffset = -1
        builder.bottomFieldOffset = -1
        val packetSize = (first as ByteReader).bytesLeft()
        // The leading unsigned short must equal the bytes left before it was read, for example 300
        // for a 300-byte packet. Otherwise no cue is built.
        if (packetSize >= 2 && (first as ByteReader).readUnsignedShort() == packetSize) {
            val parser = third as VobsubCueBuilder
            val buffer = first as ByteReader
            val palette = parser.palette
            if (palette != null && parser.hasPlane) {
                // With the control offset at 200, the position moves from 4 to 202. The end value
                // is read there, and commands start at 204.
                buffer.skipBytes(buffer.readUnsignedShort() - 2)
                val end = buffer.readUnsignedShort()
                // Commands 0 to 2 take no operands. An unknown command, or one with too few bytes
                // left, ends the loop.
                loop@ while (buffer.position < end && buffer.bytesLeft() > 0) {
                    val command = buffer.readUnsignedByte()
                    val colors = parser.colors
                    when (command) {
                        0, 1, 2 -> continue@loop
                        // Four 4-bit palette indices fill colors from index 3 down. For bytes 0x12
                        // 0x34, colors[3] uses index 1, colors[2] index 2, colors[1] index 3 and
                        // colors[0] index 4.
                        3 -> {
                            if (buffer.bytesLeft() < 2) {
                                break@loop
                            }
                            val high = buffer.readUnsignedByte()
                            val low = buffer.readUnsignedByte()
                            colors[3] = VobsubCueBuilder.paletteColor(palette, high shr 4)
                            colors[2] = VobsubCueBuilder.paletteColor(palette, high and 0xf)
                            colors[1] = VobsubCueBuilder.paletteColor(palette, low shr 4)
                            colors[0] = VobsubCueBuilder.paletteColor(palette, low and 0xf)
                            parser.hasColors = true
                        }
                        // This applies four 4-bit alpha values in the same order, but only if
                        // command 3 already set colors in this packet.
                        4 -> {
                            if (buffer.bytesLeft() < 2 || !parser.hasColors) {
                                break@loop
                            }
                            val high = buffer.readUnsignedByte()
                            val low = buffer.readUnsignedByte()
                            colors[3] = VobsubCueBuilder.applyAlpha(colors[3], high shr 4)
                            colors[2] = VobsubCueBuilder.applyAlpha(colors[2], high and 0xf)
                            colors[1] = VobsubCueBuilder.applyAlpha(colors[1], low shr 4)
                            colors[0] = VobsubCueBuilder.applyAlpha(colors[0], low and 0xf)
                        }
                        // Six bytes pack four 12-bit values, and the end coordinates get +1
                        // because they are inclusive. For b1..b3 = 0x00 0x10 0x1F, left = 1 and
                        // right = 0x1F + 1 = 32, giving a width of 31.
                        5 -> {
                            if (buffer.bytesLeft() < 6) {
                                break@loop
                            }
                            val b1 = buffer.readUnsignedByte()
                            val b2 = buffer.readUnsignedByte()
                            val b3 = buffer.readUnsignedByte()
                            val b4 = buffer.readUnsignedByte()
                            val b5 = buffer.readUnsignedByte()
                            val b6 = buffer.readUnsignedByte()
                            parser.bounds = Rect(
                                (b1 shl 4) or (b2 shr 4),
                                (b4 shl 4) or (b5 shr 4),
                                (((b2 and 0xf) shl 8) or b3) + 1,
                                (((b5 and 0xf) shl 8) or b6) + 1
                            )
                        }
                        // These are offsets within the packet where the top and bottom field pixel
                        // data start.
                        6 -> {
                            if (buffer.bytesLeft() < 4) {
                                break@loop
                            }
                            parser.topFieldOffset = buffer.readUnsignedShort()
                            parser.bottomFieldOffset = buffer.readUnsignedShort()
                        }
                        else -> break@loop
                    }
                }
            }
            val decoder = third as VobsubCueBuilder
            val reader = first as ByteReader
            // A cue is only built when the palette, plane, colors, bounds and both field offsets
            // are present and the region is at least 2x2.
            if (decoder.palette != null && decoder.hasPlane && decoder.hasColors) {
                val bounds = decoder.bounds
                if (bounds != null && decoder.topFieldOffset != -1 && decoder.bottomFieldOffset != -1 &&
                    bounds.width() >= 2 && decoder.bounds!!.height() >= 2
                ) {
                    val region = decoder.bounds!!
                    val width = region.width()
                    val pixels = IntArray(region.height() * width)
                    val bits = BitReader()
                    // Both fields decode into the same pixel array, the top field first, each with
                    // the reader repositioned and the bit reader reset.
                    reader.setPosition(decoder.topFieldOffset)
                    bits.reset(reader)
                    decoder.decodeField(bits, true, region, pixels)
                    reader.setPosition(decoder.bottomFieldOffset)
                    bits.reset(reader)
                    decoder.decodeField(bits, false, region, pixels)
                    val bitmap = Bitmap.createBitmap(pixels, region.width(), region.height(), Bitmap.Config.ARGB_8888)
                    // Position and size are fractions of the plane. For example, left 180 on a
                    // 720-wide plane gives 0.25.
                    val left = region.left.toFloat() / decoder.planeWidth
                    val top = region.top.toFloat() / decoder.planeHeight
                    val relativeWidth = region.width().toFloat() / decoder.planeWidth
                    val relativeHeight = region.height().toFloat() / decoder.planeHeight
                    cue = TextCue(
                        null, null, null, bitmap, top, 0, 0, left, 0, Int.MIN_VALUE, -3.4028235E38f,
                        relativeWidth, relativeHeight, false, -16777216, Int.MIN_VALUE, 0.0f, 0
                    )
                }
            }
        }
        // Exactly one TimedCues goes to output per call, with an empty list when no cue was built.
        val cues: ArrayFixedList = if (cue != null) {
            FixedList.of(cue)
        } else {
            ArrayFixedList.EMPTY
        }
        output.accept(TimedCues(cues, -9223372036854775807L, 5000000L))
    }

    /**
     * Caches one wrapper per menu in the map in fourth, so repeated callbacks for the same menu
     * get the same Menu object.
     */
    @Suppress("UNCHECKED_CAST")
    fun wrapMenu(menu: androidx.appcompat.view.menu.p_2): Menu {
        var wrapped = (fourth as SimpleMap<Any, Any>).get(menu) as Menu?
        if (wrapped == null) {
            wrapped = E_2(second as Context, menu)
            (fourth as SimpleMap<Any, Any>).put(menu, wrapped)
        }
        return wrapped
    }

    /**
     * Lookup and creation run under the lock in fourth, so concurrent calls for one key cannot
     * both create a model. A stored model of the requested type is returned. When the factory is a
     * u0_2 and its lifecycle is set, that model is also passed to h0_2.a.
     */
    fun getViewModel(key: String, modelClass: ClassReference): n0_2 {
        var viewModel: n0_2?
        synchronized(fourth as SyncLock) {
            val store = first as w0_2
            viewModel = store.a[key] as n0_2?
            val type = modelClass as ClassReferenceImpl
            if (type.isInstance(viewModel)) {
                val factory = second
                if (factory is u0_2) {
                    val current = viewModel!!
                    val savedStateFactory = factory as l0_2
                    val lifecycle = savedStateFactory.d
                    if (lifecycle != null) {
                        h0_2.a(current, savedStateFactory.e!!, lifecycle)
                    }
                }
            } else {
                // A missing model or a model of another type is replaced. Its extras copy the
                // defaults in third and add the key under v0_2.b.
                val extras = MutableCreationExtras(third as CreationExtras)
                extras[v0_2.b] = key
                val factory = second as s0_2
                // Fall back to the older factory methods when the newer one is not implemented.
                val created: n0_2 = try {
                    factory.c(type, extras)
                } catch (e: AbstractMethodError) {
                    try {
                        factory.b(ex.T(type), extras)
                    } catch (e2: AbstractMethodError) {
                        factory.a(ex.T(type))
                    }
                }
                viewModel = created
                // The model previously stored under the key has b() called only after the new one
                // is stored.
                val previous = (first as w0_2).a.put(key, created) as n0_2?
                previous?.b()
            }
        }
        return viewModel!!
    }

    /**
     * The processor is released on the calling thread. The follow-up task is posted to the main
     * thread.
     */
    fun release() {
        (first as ProcessorHandle).release()
        Threads.runOnMainThread(TaskRunnable(21, this))
    }

    /**
     * Each statement goes through fx.A0, and fx.T0 is called on the scope in third. o_2 and m_2
     * results are then evaluated by the Evaluator in first against the given scope. The last
     * statement's result is returned, or n_2.y when there are no statements.
     */
    fun evaluate(scope: p_2, vararg statements: I1_2): n_2 {
        var result: n_2 = n_2.y
        for (statement in statements) {
            result = fx.A0(statement)
            fx.T0(third as p_2)
            if (result is o_2 || result is com.google.android.gms.internal.measurement.m_2) {
                result = (first as Evaluator).evaluate(scope, result)
            }
        }
        return result
    }

    companion object {
        @JvmField
        var INSTANCE: CompatRegistry? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, config: TaskExecutor): CompatRegistry {
            if (INSTANCE == null) {
                val registry = CompatRegistry()
                val applicationContext = context.applicationContext
                registry.first = DatabaseHandler(applicationContext, config)
                registry.second = AutoCleaner(applicationContext, config)
                registry.third = ProtocolHelper(applicationContext, config)
                registry.fourth = PreloadScheduler(applicationContext, config)
                INSTANCE = registry
            }
            return INSTANCE!!
        }
    }
}
