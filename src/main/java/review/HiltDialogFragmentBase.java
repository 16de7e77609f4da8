package review;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.di.Injector;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

/**
 * Base for UserRatingFragment and PaywallDialogFragment: a dialog fragment in Hilt's fragment pattern (as HiltFragmentBase),
 * so its view models come from the Hilt view-model factory. It wraps the fragment context and
 * injects once, whichever onAttach overload runs.
 */
public abstract class HiltDialogFragmentBase extends DialogFragment implements GeneratedComponentManagerHolder {
    public ContextWrapper hiltContext;
    public boolean contextReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltDialogFragmentBase(int layoutId) {
        super(layoutId);
    }

    /**
     * Builds the wrapper only on the first call; later calls keep the same wrapper and
     * contextReady.
     */
    public final void injectOnce() {
        if (this.hiltContext == null) {
            this.hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Sets the fragment's @Inject fields through its component; the injected flag stops a second
     * injection when both onAttach overloads run.
     */
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            Injector injector = (Injector) generatedComponent();
            injector.injectFragment(this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.hiltContext;
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectOnce();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectOnce();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflated views receive the wrapped context, not the plain one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field lets the outer read skip the lock once set.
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
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Context getContext() {
        // Without a base context and contextReady false, this returns null rather than wrapping a
        // missing context.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        injectOnce();
        return this.hiltContext;
    }
}
