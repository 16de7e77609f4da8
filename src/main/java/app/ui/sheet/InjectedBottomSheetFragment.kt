/*
 * A bottom-sheet fragment base that plugs into Hilt's fragment injection. It creates a
 * FragmentComponentManager lazily and wraps both its context and its layout inflater in Hilt's
 * context wrapper. On attach it checks that the activity hasn't changed, builds the wrapper
 * through ensureContext, then calls inject, which runs at most once per instance. inject depends
 * on generatedComponent, which creates the component manager on first use. The dialog gets a fixed
 * style, light system bars and BottomSheetShowListener, so it shows at full height and can't be
 * cancelled.
 */
package app.ui.sheet

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import app.di.FragmentInjector
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.Preconditions

abstract class InjectedBottomSheetFragment : BottomSheetDialogFragment(), GeneratedComponentManagerHolder {
    /**
     * ensureContext creates this once, and nothing in this class resets it.
     */
    var componentContext: ContextWrapper? = null
    /**
     * When true, getContext keeps returning the wrapper even after the base context is gone.
     */
    var retainContext: Boolean = false
    /**
     * It is volatile so that the double-checked creation in componentManager() makes the new
     * instance visible to other threads.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentLock = Any()
    /**
     * This guards inject so the injector lookup happens only once, even though both onAttach
     * overloads call it.
     */
    var injected = false

    @Suppress("DEPRECATION")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val current = componentContext
        // Holds on the first attach, or when findActivity maps the stored context to this same
        // activity.
        Preconditions.checkState(current == null || FragmentComponentManager.findActivity(current) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments " +
                "should not be retained.")
        ensureContext()
        inject()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContext()
        inject()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning the inflater with the Hilt wrapper means views inflated for this fragment get
        // the component context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    final override fun componentManager(): FragmentComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    final override fun generatedComponent(): Any = componentManager().generatedComponent()

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun getContext(): Context? {
        // Returns null once the base context is gone, for example after detach, unless
        // retainContext is true.
        return if (super.getContext() == null && !retainContext) null else {
            ensureContext();
            componentContext
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before super.onCreateDialog creates the dialog.
        setStyle(STYLE_NO_FRAME, 2131951907)

        val dialog = super.onCreateDialog(savedInstanceState)
        val sheetDialog = dialog.apply {
            // BottomSheetShowListener casts the dialog, so super.onCreateDialog must return a
            // BottomSheetDialog here.
            setOnShowListener(BottomSheetShowListener())
        }

        sheetDialog.window?.apply {
            val controller = WindowInsetsControllerCompat(this, decorView)
            controller.isAppearanceLightStatusBars = true
            controller.isAppearanceLightNavigationBars = true
            // isNavigationBarContrastEnforced only exists from API 29.
            if (if (Build.VERSION.SDK_INT >= 29) true else false) {
                isNavigationBarContrastEnforced = false
            }
        }
        return sheetDialog
    }

    fun ensureContext() {
        if (componentContext == null) {
            // Both values are read from the base context, so this must run after attach. The null
            // check makes later calls do nothing.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            retainContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    open fun inject() {
        if (!injected) {
            injected = true
            val injector = generatedComponent() as FragmentInjector
            injector.hashCode()
        }
    }
}
