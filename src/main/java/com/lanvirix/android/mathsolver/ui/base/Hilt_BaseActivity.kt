/*
 * Lazily builds one Hilt ActivityComponentManager per activity and uses it for member injection,
 * the ViewModel factory and a SavedStateHandle holder. Injection runs once, from a
 * context-available listener registered at construction, so it is done during super.onCreate
 * before subclass code that follows it. The holder is set in onCreate and cleared in onDestroy.
 */
package com.lanvirix.android.mathsolver.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import injection.ActivityInjector

/**
 * A base Activity using dagger.hilt. This class should be extended by other classes to make classes Activities with
 * members injected by dagger.hilt.
 */

abstract class Hilt_BaseActivity : AppCompatActivity, GeneratedComponentManager<Any> {
    /**
     * Volatile so the unlocked first null check in componentManager sees a manager fully published
     * by another thread.
     */
    @Volatile
    private var componentManager: ActivityComponentManager? = null

    private var viewModelHolder: SavedStateHandleHolder? = null

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    fun componentManager(): ActivityComponentManager {
        // Double-checked locking: the lock is taken only while the manager is still null, and the
        // inner check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager()
                }
            }
        }
        return componentManager!!
    }

    /**
     * Open so a subclass can supply another manager; componentManager calls it at most once per
     * instance.
     */
    protected open fun createComponentManager(): ActivityComponentManager {
        return ActivityComponentManager(this)
    }

    /**
     * Hilt's factory wraps the default one, so ViewModels get Hilt bindings on top of the default
     * creation.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only when the application itself hosts a Hilt component; otherwise no holder is kept and
        // onDestroy has nothing to clear.
        if (application is GeneratedComponentManager<*>) {
            viewModelHolder = componentManager().savedStateHandleHolder
            // An invalid holder gets this activity's default creation extras before any ViewModel
            // is created.
            if (viewModelHolder!!.isInvalid) {
                viewModelHolder!!.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val holder = viewModelHolder
        if (holder != null) {
            holder.clear()
        }
    }

    open fun inject() {
        // The flag stops a second injection if the listener fires again.
        if (!this.injected) {
            this.injected = true
            (this.generatedComponent() as ActivityInjector).injectLocalApiHost(
                this as BaseActivity
            )
        }
    }

    private val componentLock: Any = Any()

    private var injected = false

    init {
        // Fires when ComponentActivity.onCreate makes the context available, before subclass
        // onCreate code past super.onCreate runs.
        addOnContextAvailableListener {
            inject()
        }
    }

}
