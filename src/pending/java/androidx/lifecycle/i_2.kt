/*
 * Handles each lifecycle event in one of four modes, chosen by which constructor built it: each
 * constructor fixes the mode in A and its two objects in B and C. Every call to h then switches on
 * A.
 */
package androidx.lifecycle

import android.widget.FrameLayout
import pager.PageHolder
import pager.PagerAdapter
import tasks.StateRegistry

// Lifecycle observer whose behaviour is selected by A; B and C hold the captured objects.
class i_2 private constructor(
    @JvmField val A: Int,
    @JvmField val B: Any?,
    @JvmField val C: Any?
) : y_2 {
    constructor(observer: PagerAdapter, reference: PageHolder) : this(
        A = 3,
        B = reference,
        C = observer
    )

    constructor(fullLifecycleObserver: g_2, observers: y_2?) : this(
        A = 0,
        B = fullLifecycleObserver,
        C = observers
    )

    constructor(activityRegistry: r_2, dispatcher: StateRegistry) : this(
        A = 1,
        B = activityRegistry,
        C = dispatcher
    )

    constructor(target: Any) : this(
        A = 2,
        B = target,
        C = e_2.c.b(target.javaClass)
    )

    override fun h(source: A_2, event: p_2) {
        when (A) {
            0 -> {
                val observers = B as g_2
                when (event) {
                    p_2.ON_CREATE -> observers.d(source)
                    p_2.ON_START -> observers.onStart(source)
                    p_2.ON_RESUME -> observers.onResume(source)
                    p_2.ON_PAUSE -> observers.javaClass
                    p_2.ON_STOP -> observers.onStop(source)
                    p_2.ON_DESTROY -> observers.javaClass
                    // ON_ANY must never arrive as a real event, so it throws, and the chained
                    // observer in C never runs. ON_PAUSE and ON_DESTROY make no callback.
                    p_2.ON_ANY -> throw IllegalArgumentException("ON_ANY must not been send by anybody")
                }
                (C as y_2?)?.h(source, event)
            }

            1 -> if (event == p_2.ON_START) {
                (B as r_2).b(this)
                (C as StateRegistry).handleStart()
            }

            2 -> {
                val info = C as c_2
                val target = B
                // Handlers stored for the exact event run first, then those stored under ON_ANY,
                // all with the same source, event and target.
                c_2.a(info.a[event] as List<*>?, source, event, target)
                c_2.a(info.a[p_2.ON_ANY] as List<*>?, source, event, target)
            }

            else -> {
                val observer = C as PagerAdapter
                if (!observer.manager.isStateSaved()) {
                    // While the manager's state is saved nothing runs, so a later event tries
                    // again. Otherwise placeItem runs only if the holder's container is attached
                    // to a window.
                    source.i().b(this)
                    val reference = B as PageHolder
                    if ((reference.container as FrameLayout).isAttachedToWindow) {
                        observer.placeItem(reference)
                    }
                }
            }
        }
    }
}
