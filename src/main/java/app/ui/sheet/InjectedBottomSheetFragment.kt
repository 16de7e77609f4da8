package app.ui.sheet

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.lifecycle.s0_2
import com.google.android.gms.internal.ads.ex
import com.google.android.gms.internal.ads.fx
import k1.F_2
import x0.V0_2

abstract class InjectedBottomSheetFragment : I6.h_2(), t8.b_2 {
    var componentContext: r8.j_2? = null
    var retainContext: Boolean = false
    @Volatile
    var componentManager: r8.g_2? = null
    val componentLock = Any()
    var injected = false

    override fun C(activity: Activity) {
        B0 = true
        val current = componentContext
        // Holds on the first attach, or when r8.g_2.c maps the stored context to this same
        // activity.
        ex.n(current == null || r8.g_2.c(current) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments " +
                "should not be retained.")
        ensureContext()
        // Both attach callbacks call inject; the injected flag lets only the first one do work.
        inject()
    }

    override fun D(context: Context) {
        super.D(context)
        ensureContext()
        inject()
    }

    override fun J(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.J(savedInstanceState)
        // The inflater is cloned so views inflated by this fragment see the component context.
        return inflater.cloneInContext(r8.j_2(inflater, this))
    }

    final override fun a(): Any? {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = r8.g_2(this)
                }
            }
        }
        return componentManager!!.a()
    }

    final override fun c(): s0_2? {
        val factory = super.c()
        return ex.S(this, factory)
    }

    override fun o(): Context? {
        // Without a base context this returns null unless retainContext was set.
        return if (super.o() == null && !retainContext) null else {
            ensureContext();
            componentContext
        }
    }

    override fun d0(savedInstanceState: Bundle?): Dialog {
        if (if (Log.isLoggable("FragmentManager", 2)) true else false) {
            toString() // remains of a stripped debug log
        }
        // These fields are assigned before super.d0 creates the dialog.
        a1 = 2 // STYLE_NO_FRAME
        b1 = 2131951907

        val dialog = super.d0(savedInstanceState)
        val sheetDialog = dialog.apply {
            setOnShowListener(BottomSheetShowListener())
        }

        sheetDialog.window?.apply {
            val controller = V0_2(this, decorView)
            controller.a(true)
            controller.a.Q(true)
            if (if (Build.VERSION.SDK_INT >= 29) true else false) {
                F_2.n(this)
            }
        }
        return sheetDialog
    }

    fun ensureContext() {
        // The wrapper is made once; retainContext reflects the base context at that moment.
        if (componentContext == null) {
            componentContext = r8.j_2(super.o(), this)
            retainContext = fx.R(super.o())
        }
    }

    open fun inject() {
        if (!injected) {
            // The flag is set before the lookup, so a failing lookup is not retried.
            injected = true
            val injector = a() as FragmentInjector
            // The cast throws if the component is not a FragmentInjector.
            injector.javaClass
        }
    }
}
