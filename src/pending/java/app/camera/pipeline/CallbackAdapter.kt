/*
 * Acts as one multipurpose callback and bookkeeping object whose behavior is picked by the integer
 * type fixed at construction, with the untyped fields mo and mstr reinterpreted per type. As a
 * network callback it completes a CompletableFuture or hands the outcome to another callback
 * through a factory's callback executor. As a future callback it routes outcomes into capture,
 * surface and completer handling. It also keeps per-holder pre/post records, a growable position
 * array with span shifts, and view-bounds checks over a LayoutWrapper. A type number means
 * different things per method, so each instance should only be used through methods matching its
 * constructor.
 */
package app.camera.pipeline

import android.graphics.SurfaceTexture
import android.view.View
import app.camera.capture.BundleState
import app.camera.capture.CaptureBundle
import app.camera.capture.CaptureResult
import app.camera.capture.PendingCapture
import app.camera.capture.Session
import app.camera.compat.CaptureController
import app.camera.compat.SourceHolder
import app.camera.config.StageConfig
import app.camera.processing.OutputSurface
import app.camera.processing.PlaybackSink
import app.core.CompatRegistry
import app.camera.view.TexturePreviewCallback
import app.collection.ChangeList
import app.collection.SimpleMap
import app.collection.SparseMarkers
import app.concurrent.Completer
import app.format.StateNames
import app.function.ValueMapper
import app.futures.ResultCallback
import app.log.Logger
import app.net.ApiCall
import app.network.ApiResponse
import app.net.ExecutorCallFactory
import app.net.ResponseCallback
import app.net.dispatch.DispatchRunnable
import app.net.error.ResponseException
import app.ui.ViewBindings
import app.util.Checks
import app.widget.bounds.ViewBounds
import app.widget.list.ItemHolder
import app.widget.list.ItemInfo
import app.widget.list.ItemRecord
import app.widget.list.LayoutWrapper
import app.widget.list.SpanItem
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture
import kotlin.math.max
import kotlin.math.min

/**
 * Every cast below assumes the field contents set by the constructor that matches the instance's
 * type; a mismatched type fails at the cast.
 */
@Suppress("UNCHECKED_CAST")
class CallbackAdapter : ResultCallback<Any?>, ResponseCallback<Any?> {

    /**
     * Selects the branch taken in each when block below; it is a val, so an instance never changes
     * role.
     */
    val type: Int
    /**
     * Holds the primary payload for the role, such as a future, completer, record map, position
     * IntArray or LayoutWrapper; ensureCapacity replaces it when the array grows.
     */
    var mo: Any? = null
    /**
     * Holds the secondary payload, such as a change list, executor factory, mapper, Session or the
     * shared ViewBounds; reset sets it to null for every type except 0.
     */
    var mstr: Any? = null

    /**
     * Any type but 1 starts with an empty SimpleMap in mo and a ChangeList in mstr; type 1 leaves
     * both null.
     */
    constructor(type: Int){
        this.type = type
        if (type != 1) {
            mo = SimpleMap<Any?, Any?>(0)
            mstr = ChangeList<Any?>()
        }
    }

    /**
     * Stores target in mstr and result in mo, the reverse of the parameter order, so later
     * branches cast mo as the result-side object.
     */
    constructor(type: Int, target: Any?, result: Any?){
        this.type = type
        mstr = target
        mo = result
    }

    /**
     * Stores the completer in mo and ret in mstr; type 5 treats ret as a ValueMapper applied to
     * the success value.
     */
    constructor(completer: Completer<Any?>, ret: Any?, type: Int){
        this.type = type
        mo = completer
        mstr = ret
    }

    /**
     * Sets up the view-bounds role as type 2 with a fresh ViewBounds whose flags start at 0; the
     * bounds methods overwrite it on each call.
     */
    constructor(point: LayoutWrapper) {
        type = 2
        mo = point
        val bounds = ViewBounds()
        bounds.flags = 0
        mstr = bounds
    }

    //回调
    override fun onResult(call: ApiCall<Any?>, response: ApiResponse<Any?>) {
        // Type 1 completes the future with the whole response, type 0 unwraps the body, and any
        // other type re-posts the response to the callback held in mo.
        when(type){
            1 -> {
                //完成
                (mo as CompletableFuture<Any?>).complete(response)
            }
            0 -> {
                // A non-successful raw response never exposes its body; the future fails with a
                // ResponseException built from the response.
                if(response.raw.isSuccessful)
                {
                    (mo as CompletableFuture<Any?>).complete(response.body)
                }else{
                    (mo as CompletableFuture<Any?>).completeExceptionally(ResponseException(response))
                }
            }
            else -> {
                // Delivery goes through the factory's callback executor; the DispatchRunnable
                // receives tag 1 here and tag 2 in onError, with this adapter and the target
                // callback.
                val t = (mstr as ExecutorCallFactory).callbackExecutor
                val callback = mo as ResponseCallback<Any?>
                t.execute(DispatchRunnable(this, callback, response, 1))
            }
        }
    }

    //error
    override fun onError(call: ApiCall<Any?>, error: Throwable) {
        // Types 0 and 1 both fail the future with the throwable unwrapped; other types forward it
        // through the executor as onResult does.
        when(type){
            1,0 -> {
                (mo as CompletableFuture<Any?>).completeExceptionally(error)
            }
            else -> {
                val t = (mstr as ExecutorCallFactory).callbackExecutor
                val callback = mo as ResponseCallback<Any?>
                t.execute(DispatchRunnable(this, callback, error, 2))
            }
        }
    }

    /**
     * Routes a success value by type: 6 and 7 submit a ResultSnapshot, 5 maps then sets a
     * completer, 0 to 4 and 8 go to dispatchDone, and types outside 0 to 8 handle a surface
     * result.
     */
    override fun onSuccess(t: Any?) {
        when(type){
            7, 6 ->
            {
                dispatchResult(t as ResultSnapshot)
            }
            3, 1, 0, 2, 4, 8 ->
            {
                dispatchDone()
            }
            5 ->
            {
                // An exception from the mapper or from set fails the completer instead of escaping
                // onSuccess.
                try {
                    (mo as Completer<Any?>).set((mstr as ValueMapper<Any?, Any?>).apply(t))
                } catch (e: Throwable) {
                    (mo as Completer<Any?>).setException(e)
                }
            }
            else -> {
                // Reached only for types outside 0 through 8, and the value must be a
                // BillingHelper.
                val v3 = t as BillingHelper
                Checks.checkState("Unexpected result from SurfaceRequest. Surface was provided twice.", v3.code != 3)
                Logger.log(3, "TextureViewImpl")
                (mo as SurfaceTexture).release()
                // After the SurfaceTexture is released, any pending listener on the callback's
                // preview is cleared.
                val preview = (mstr as TexturePreviewCallback).preview
                if (preview.pendingListener != null) {
                    preview.pendingListener = null
                }
            }
        }
    }

    //回调
    fun dispatchResult(x0: ResultSnapshot){
        // From onSuccess this runs only for types 6 and 7; type 6 reads the primary from a
        // CompatRegistry, type 7 from a SourceHolder, and either is fed the snapshot as a
        // PlaybackSink.
        when(type){
            6 ->{
                (mstr as CompatRegistry).primary.let {
                    (it as PlaybackSink).submit(x0)
                }
            }
            else -> {
                (mstr as SourceHolder).primary.let{
                    (it as PlaybackSink).submit(x0)
                }
            }
        }
    }

    //失败
    override fun onFailure(t: Throwable) {
        // Routes a failure by type: 0 and 1 close the object in mo, 2 ignores it, 5 and 8 fail a
        // completer, 6 and 7 only log, 3 clears a matching pending capture, 4 reports a camera
        // error, and any other type throws IllegalStateException wrapping the cause.
        when(type){

            1 -> {
                (mo as OtpFragment).close()
            }
            0 -> {
                (mo as CloseableFrame).close()
            }

            2 -> {
            }
            6 ->
            {
                val n = mo as OutputSurface
                val e = t
                val state = n.state
                // A cancellation while the surface state is 2 is logged at level 3; any other case
                // is logged at level 5 after formatting the state name.
                if (state == 2 && (e is CancellationException) ) {
                    Logger.log(3, "SurfaceProcessorNode")
                } else{
                    StateNames.describe(state)
                    Logger.log(5, "SurfaceProcessorNode")
                }
            }
            // Same handling as type 6, differing only in the log tag.
            7 ->
            {
                val n = mo as OutputSurface
                val e = t
                val state = n.state
                if (state == 2 && (e is CancellationException) ) {
                    Logger.log(3, "DualSurfaceProcessorNode")
                } else{
                    StateNames.describe(state)
                    Logger.log(5, "DualSurfaceProcessorNode")
                }
            }
            5,
            8 ->
            {
                (mo as Completer<Any?>).setException(t)
            }
            3 ->
            {
                ViewBindings.checkMainThread()
                val r = mo as PendingCapture?
                val w = mstr as Holder
                // Only the capture this adapter holds may clear the holder's state; if the
                // holder's node is a different capture, the failure is ignored.
                val current = w.node as PendingCapture?
                if (r === current) {
                    val requestId: Int = current!!.requestId
                    Logger.log(5, "CaptureNode")

                    // The controller's pending request is cleared only when a controller exists,
                    // while the node is cleared either way.
                    val captureController = w.capture as CaptureController?
                    if (captureController != null) {
                        captureController.pendingRequest = null
                    }
                    w.node = null
                }
            }
            4 ->
            {
                val on: CaptureBundle = mo as CaptureBundle
                // Failures of an aborted bundle are dropped entirely, including the
                // onRequestFinished call.
                if (!(on.state as BundleState).aborted) {
                    // The error is tagged with the id of the first stage config, so configs must
                    // be non-null and non-empty.
                    val initialState = (on.configs!!.get(0) as StageConfig).id()
                    // A CameraException is reported as is; any other throwable is wrapped with the
                    // submit-failure message before going to the session's error listener.
                    if (t is CameraException) {
                        val reporter = (mstr as Session).errorReporter
                        val result = CaptureResult(initialState, t)
                        ViewBindings.checkMainThread()
                        reporter.target.errorListener.accept(result)
                    } else {
                        val reporter = (mstr as Session).errorReporter
                        val result = CaptureResult(initialState, CameraException("Failed to submit capture request", t))
                        ViewBindings.checkMainThread()
                        reporter.target.errorListener.accept(result)
                    }
                    (mstr as Session).controller.onRequestFinished()
                }
            }
            else -> throw IllegalStateException("SurfaceReleaseFuture did not complete nicely.", t)

        }
    }

    /**
     * Type 4 tells the session controller the request finished, 0, 1 and 3 do nothing, 2 runs the
     * Runnable in mo, and other types, which onSuccess sends here only as 8, set the completer to
     * mstr.
     */
    fun dispatchDone()
    {
        when(type){
            4 ->
            {
                (mstr as Session).controller.onRequestFinished()
            }
            3, 1, 0 ->
            {}

            2 ->
            {
                (mo as Runnable).run()
            }

            else ->
            {
                val b: Completer<Any?> = mo as Completer<Any?>
                b.set(mstr as CaptureOutput?)
            }
        }
    }

    /**
     * Obtains a pooled record for the holder on first use and sets bit 1; addPreInfo and
     * addPostInfo repeat this get-or-create step with bits 4 and 8.
     */
    fun addFlagged(holder: ItemHolder) {
        var record = (mo as SimpleMap<Any?, Any?>).get(holder) as ItemRecord?
        if (record == null) {
            record = ItemRecord.obtain()
            (mo as SimpleMap<Any?, Any?>).put(holder, record)
        }
        record.flags = record.flags or 1
    }

    fun addPostInfo(holder: ItemHolder, info: ItemInfo) {
        var record = (mo as SimpleMap<Any?, Any?>).get(holder) as ItemRecord?
        if (record == null) {
            record = ItemRecord.obtain()
            (mo as SimpleMap<Any?, Any?>).put(holder, record)
        }
        record.postInfo = info
        // popInfo with flag 8 reads postInfo only while this bit is set.
        record.flags = record.flags or 8
    }

    fun addPreInfo(holder: ItemHolder, info: ItemInfo) {
        var record = (mo as SimpleMap<Any?, Any?>).get(holder) as ItemRecord?
        if (record == null) {
            record = ItemRecord.obtain()
            (mo as SimpleMap<Any?, Any?>).put(holder, record)
        }
        record.preInfo = info
        // popInfo with flag 4 reads preInfo only while this bit is set.
        record.flags = record.flags or 4
    }

    /**
     * Type 0 empties the record map and change list in place; other types refill the position
     * array with -1 when it exists and drop the span list.
     */
    fun reset() {
        when(type){
            0 ->
            {
                //clear
                (mo as SimpleMap<Any?, Any?>).clear()
                (mstr as ChangeList<Any?>).clear()
            }
            else ->
            {
                if(mo != null)
                {
                    val map:IntArray = mo as IntArray
                    var i = 0
                    val size = map.size
                    while (i < size) {
                        map[i] = -1
                        i += 1
                    }
                }

                // With no span list, findPositionOffset and the shift methods skip span handling.
                mstr = null
            }
        }
    }


    // 扩容位置数组，新位置填 -1
    fun ensureCapacity(i: Int) {
        // The first call allocates max(i, 10) + 1 slots, e.g. i = 5 gives 11 slots, all -1.
        if (mo == null) {
            mo = IntArray(max(i, 10) + 1)
            val map:IntArray = mo as IntArray
            var index = 0
            val size = map.size
            while (index < size) {
                map[index] = -1
                index += 1
            }
        } else if (i >= (mo as IntArray).size) {
            // Growth doubles the length until it exceeds i: with 11 slots and i = 30, 11 becomes
            // 22 then 44, old values are copied and slots 11 to 43 become -1; an i below the
            // length changes nothing.
            val old = mo as IntArray
            var nc = old.size
            while (nc <= i) {
                nc = nc shl 1
            }
            val newitem = IntArray(nc)
            mo = newitem
            System.arraycopy(old, 0, newitem, 0, old.size)
            val it:IntArray = newitem
            var index = old.size
            val size = it.size
            while (index < size) {
                it[index] = -1
                index += 1
            }
        }
    }


    /**
     * Walks children from start toward end, excluding end, in either direction, returning the
     * first child passing the acceptable-flags check, else the last passing the unacceptable-flags
     * check, else null.
     */
    fun findFirstViewInRange(
        start: Int, end: Int,
        acceptableFlags: Int, unacceptableFlags: Int
    ): View? {
        val helper = mo as LayoutWrapper
        // Container edges come from horizontal padding and width when kind is 0, otherwise from
        // vertical padding and height.
        val outerStart = //first
            if (helper.kind == 0) helper.layoutManager.paddingLeft else helper.layoutManager.paddingTop
        val outerEnd = //end
            if (helper.kind == 0) helper.layoutManager.width - helper.layoutManager.paddingRight else helper.layoutManager.height - helper.layoutManager.paddingBottom
        // E.g. start 4, end -1 visits 4 down to 0; start equal to end visits nothing and returns
        // null.
        val step = if (end > start) 1 else -1
        var unacceptableMatch: View? = null
        var i = start
        while (i != end) {
            val child = helper.layoutManager.getChildAt(i)
            val childStart = helper.getDecoratedStart(child)
            val childEnd = helper.getDecoratedEnd(child)
            (mstr as ViewBounds).left = outerStart
            (mstr as ViewBounds).top = outerEnd
            (mstr as ViewBounds).right = childStart
            (mstr as ViewBounds).bottom = childEnd
            // A zero flag set skips that check; acceptable matches return at once, while
            // unacceptable matches keep being replaced, so the furthest along the walk wins.
            if (acceptableFlags != 0) {
                (mstr as ViewBounds).flags=(acceptableFlags)
                if ((mstr as ViewBounds).isValid()) {
                    return child
                }
            }
            if (unacceptableFlags != 0) {
                (mstr as ViewBounds).flags=(unacceptableFlags)
                if ((mstr as ViewBounds).isValid()) {
                    unacceptableMatch = child
                }
            }
            i += step
        }
        return unacceptableMatch
    }


    /**
     * Clears cached positions from start up to the next span start and returns the exclusive end
     * cleared, or -1 when there is no array or start is past it.
     */
    fun findPositionOffset(start: Int): Int {
        val positions = mo as IntArray?
        if (positions == null) {
            return -1
        }
        if (start >= positions.size) {
            return -1
        }

        var end = -1
        val changeList: MutableList<SpanItem>? = mstr as MutableList<SpanItem>?
        if (changeList != null) {
            var intervalToRemove: SpanItem? = null
            // A span starting exactly at start is dropped first, searching from the back; then the
            // first span at or after start is consumed and bounds the clear.
            for (i in changeList.indices.reversed()) {
                val interval: SpanItem = changeList.get(i)
                if (interval.start == start) {
                    intervalToRemove = interval
                    break
                }
            }
            if (intervalToRemove != null) {
                changeList.remove(intervalToRemove)
            }
            var targetIndex = -1
            for (i in changeList.indices) {
                if (changeList.get(i).start >= start) {
                    targetIndex = i
                    break
                }
            }
            if (targetIndex != -1) {
                val spanChange: SpanItem = changeList.removeAt(targetIndex)
                end = spanChange.start
            }
        }
        // E.g. 20 slots, start 5, span starts 3, 5, 9: span 5 is dropped, span 9 consumed, end
        // becomes 10, slots 5 to 9 become -1 and 10 is returned; with no later span, slots 5 to 19
        // are cleared and 20 returned.
        if (end == -1) {
            val array = mo as IntArray
            array.fill(-1, start, array.size)
            return (mo as IntArray).size
        }
        end++
        val minEnd = min(end, (mo as IntArray).size)
        (mo as IntArray).fill(-1, start, minEnd)
        return minEnd
    }


    // 用固定的标志 24579 检查视图边界
    fun isViewAcceptable(view: View): Boolean {
        (mstr as ViewBounds).left = if ((mo as LayoutWrapper).kind == 0) (mo as LayoutWrapper).layoutManager.paddingLeft else (mo as LayoutWrapper).layoutManager.paddingTop
        (mstr as ViewBounds).top =
            if ((mo as LayoutWrapper).kind == 0) (mo as LayoutWrapper).layoutManager.width - (mo as LayoutWrapper).layoutManager.paddingRight else (mo as LayoutWrapper).layoutManager.height - (mo as LayoutWrapper).layoutManager.paddingBottom
        (mstr as ViewBounds).right = (mo as LayoutWrapper).getDecoratedStart(view)
        (mstr as ViewBounds).bottom = (mo as LayoutWrapper).getDecoratedEnd(view)
        (mstr as ViewBounds).flags = 24579
        // Uses the same container and decorated-edge values as findFirstViewInRange, written into
        // the shared ViewBounds, but with a fixed flag set.
        return (mstr as ViewBounds).isValid()
    }

    /**
     * 插入后移动位置
     * */
    fun onItemsInserted(positionStart: Int, itemCount: Int) {
        // Nothing happens when there is no array or positionStart is at or past its end.
        val item:IntArray? = mo as IntArray?
        if(item == null || positionStart >= item.size)
        {
            return
        }

        val positionEnd = positionStart + itemCount
        // E.g. start 4, count 3 on 20 slots: entries 4 to 16 move to 7 to 19 and slots 4 to 6
        // become -1; entries shifted past the end are lost.
        ensureCapacity(positionEnd)
        val original = mo as IntArray
        val array = mo as IntArray

        System.arraycopy(original, positionStart, array,  positionEnd, array.size - positionStart - itemCount)
        (mo as IntArray).fill(-1,  positionStart, positionEnd)

        val changeLists: MutableList<SpanItem>? = mstr as MutableList<SpanItem>?
        if(changeLists != null)
        {
            // Spans at or after the insertion point move up by itemCount; earlier spans stay.
            for (i in changeLists.indices.reversed()) {
                val c = changeLists.get(i)
                if (c.start >= positionStart) {
                    c.start += itemCount
                }
            }
        }


    }


    /**
     * 删除后移动位置
     * */
    fun onItemsRemoved(positionStart: Int, itemCount: Int) {
        val positions:IntArray? = mo as IntArray?
        if(positions == null || positionStart >= positions.size)
        {
            return
        }

        val positionEnd = positionStart + itemCount
        ensureCapacity(positionEnd)


        val original = mo as IntArray
        val array = mo as IntArray

        // E.g. start 2, count 3 on 20 slots: entries 5 to 19 move to 2 to 16 and slots 17 to 19
        // become -1.
        System.arraycopy(original, positionEnd,array, positionStart, array.size - positionStart - itemCount)
        (mo as IntArray).fill(-1,  array.size - itemCount, array.size)

        val changeLists: MutableList<SpanItem>? = mstr as MutableList<SpanItem>?
        if(changeLists != null)
        {
            // Spans inside the removed range are deleted and later ones move down, e.g. starts 3
            // and 8 become just 5; walking backwards keeps removeAt indices valid.
            for (i in changeLists.indices.reversed()) {
                val c = changeLists.get(i)
                if (c.start >= positionStart) {
                    if (c.start < positionEnd) {
                        changeLists.removeAt(i)
                    } else {
                        c.start -= itemCount
                    }
                }
            }
        }

    }

    /**
     * Returns and clears pre (4) or post (8) info, or null when the holder has no record or the
     * bit is unset; other flags throw only when they overlap the record's flags.
     */
    fun popInfo(holder: ItemHolder, flag: Int): ItemInfo? {
        val index = (mo as SimpleMap<Any?, Any?>).indexOfKey(holder)
        if (index < 0) {
            return null
        }
        val record = (mo as SimpleMap<Any?, Any?>).valueAt(index) as ItemRecord?
        if (record != null) {
            val flags = record.flags
            if ((flags and flag) != 0) {
                // E.g. flags 13 popped with 4 leaves 9 and keeps the record; popping 8 next leaves
                // 1, with neither 4 nor 8, so the record is removed and pooled although bit 1
                // remains.
                val remaining = flags and flag.inv()
                record.flags = remaining
                val info: ItemInfo?
                if (flag == 4) {
                    info = record.preInfo
                } else {
                    if (flag != 8) {
                        throw IllegalArgumentException("Must provide flag PRE or POST")
                    }
                    info = record.postInfo
                }
                // 不再有 PRE/POST 信息时回收记录
                if ((remaining and 0xc) == 0) {
                    (mo as SimpleMap<Any?, Any?>).removeAt(index)
                    record.flags = 0
                    record.preInfo = null
                    record.postInfo = null
                    ItemRecord.pool.release(record)
                }
                return info
            }
        }
        return null
    }

    /**
     * Clears only bit 1 and never recycles the record; an absent holder is ignored.
     */
    fun clearFlagged(holder: ItemHolder) {
        val record = (mo as SimpleMap<Any?, Any?>).get(holder) as ItemRecord? ?: return
        record.flags = record.flags and 1.inv()
    }

    /**
     * Marks the last change-list entry that is this exact holder as DELETED and sets garbage, then
     * removes and pools the holder's record; each part is skipped when nothing matches.
     */
    fun removeRecord(holder: ItemHolder) {
        var i = (mstr as ChangeList<Any?>).size() - 1
        while (i >= 0) {
            if (holder !== (mstr as ChangeList<Any?>).valueAt(i)) {
                i--
                continue
            }
            val changes = mstr as ChangeList<Any?>
            val values = changes.values
            if (values[i] !== SparseMarkers.DELETED) {
                values[i] = SparseMarkers.DELETED
                changes.garbage = true
            }
            break
        }
        val record = (mo as SimpleMap<Any?, Any?>).remove(holder) as ItemRecord?
        if (record != null) {
            record.flags = 0
            record.preInfo = null
            record.postInfo = null
            ItemRecord.pool.release(record)
        }
    }

}
