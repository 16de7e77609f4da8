/*
 * Base fragment that connects a fragment to Hilt injection. The first attach wraps the fragment's
 * context in a Hilt context wrapper through injectOnce and marks injection done through the
 * injected flag. Both onAttach overloads follow this same order. The fragment component manager is
 * created lazily under a lock. getContext, the layout inflater and the default view model factory
 * all go through Hilt's wrappers, so code inside the fragment sees Hilt-aware objects.
 */
package app.chat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di.Injector;
import app.ui.sheet.AppFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFragmentBase extends AppFragment implements GeneratedComponentManagerHolder {
    /**
     * Hilt-wrapped context, created once by injectOnce and returned by getContext; it is null
     * before the first attach.
     */
    public ContextWrapper hiltContext;
    /**
     * Value of the getContext fix flag, read when the wrapper is created; when true, getContext
     * keeps returning the wrapper even after the base context becomes null.
     */
    public boolean contextReady;
    /**
     * volatile, so that a thread which sees this field non-null outside the lock also sees a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    /**
     * Set on the first attach so that the injection block runs only once, whichever onAttach
     * overload is called and however often.
     */
    public boolean injected;

    /**
     * Builds the wrapper only when none exists yet; later calls, such as from getContext or a
     * second onAttach, reuse it.
     */
    public final void injectOnce() {
        if (this.hiltContext == null) {
            this.hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.hiltContext;
        // The condition holds on the first attach, or when the wrapper's activity is this same
        // activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectOnce();
        if (!this.injected) {
            this.injected = true;
            // The cast requires the runtime class to be SolutionFragment; any other subclass fails
            // here with ClassCastException.
            Injector injector = (Injector) generatedComponent();
            SolutionFragment solutionFragment = (SolutionFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectOnce();
        if (!this.injected) {
            this.injected = true;
            Injector injector = (Injector) generatedComponent();
            SolutionFragment solutionFragment = (SolutionFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a Hilt wrapper so that views inflated through it get the
        // Hilt context.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two racing threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Before attach, both contexts are null and the flag is false, so this returns null, as a
        // plain fragment would.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        injectOnce();
        return this.hiltContext;
    }

    public HiltFragmentBase() {
        // layout resource of the fragment
        super(2131558506);
        // The lock object must exist before componentManager() can synchronize on it.
        this.componentLock = new Object();
        this.injected = false;
    }
}
