/*
 * Gives the fragment a dependency-injection component and a matching context. A
 * FragmentComponentManager is created lazily under double-checked locking. Both onAttach overloads
 * first call ensureInjected, which wraps the host context once. On the first attach they then
 * fetch the generated component as a FragmentEntryPoint, and injectionDone keeps that step to a
 * single run per instance. getContext and onGetLayoutInflater hand out the wrapped context instead
 * of the host's. The default ViewModel factory is routed through Hilt's fragment factory.
 */
package app.steps;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.sheet.AppFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class ComponentFragment extends AppFragment implements GeneratedComponentManagerHolder {
    /**
     * Can only become true inside ensureInjected, after componentContext has been set. When true,
     * getContext keeps returning the wrapper even once the host context is gone.
     */
    public boolean contextAttached;
    public ContextWrapper componentContext;

    public final Object componentLock = new Object();

    /**
     * Volatile so that a manager published inside the lock is fully visible to threads that read
     * it on the unlocked fast path in componentManager.
     */
    public volatile FragmentComponentManager generatedComponent;

    public boolean injectionDone = false;

    public ComponentFragment() {
        // layout resource id
        super(2131558509);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // On a repeat attach, the existing wrapper's activity must be this same activity,
        // otherwise checkState throws IllegalStateException with this message. The first attach
        // passes because the wrapper is still null.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureInjected();
        // Both onAttach overloads run this block, and the flag makes it run once, whichever is
        // called first.
        if (!injectionDone) {
            injectionDone = true;
            FragmentEntryPoint entryPoint = (FragmentEntryPoint) generatedComponent();
            // The concrete subclass must be StepsFragment, or this cast throws ClassCastException
            // on first attach.
            StepsFragment fragment = (StepsFragment) this;
            // null check on the entry point
            entryPoint.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned onto the component context, so every view inflated through it
        // sees the wrapped context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The outer check avoids locking once the manager exists. The inner check stops two
        // threads that both saw null from each creating a manager.
        if (generatedComponent == null) {
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponent;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the superclass factory, which remains the fallback for ViewModels
        // it does not provide.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureInjected() {
        // Only the first call builds the wrapper. Later calls, including those from getContext,
        // reuse it.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureInjected();
        if (!injectionDone) {
            injectionDone = true;
            FragmentEntryPoint entryPoint = (FragmentEntryPoint) generatedComponent();
            StepsFragment fragment = (StepsFragment) this;
            // null check on the entry point
            entryPoint.getClass();
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while no host context is available, unless the fix flag was recorded as
        // true. In that case the wrapper already exists and is returned.
        if (super.getContext() == null && !contextAttached) {
            return null;
        }
        ensureInjected();
        return componentContext;
    }
}
