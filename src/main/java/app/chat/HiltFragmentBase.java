package app.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.internal.ads.ex;
import com.google.android.gms.internal.ads.fx;

import app.ui.sheet.AppFragment;
import r8.g_2;
import r8.j_2;
import t8.b_2;

/**
 * Base for SolutionFragment. It wraps the fragment context and injects once, whichever onAttach
 * overload runs.
 */
public abstract class HiltFragmentBase extends AppFragment implements b_2 {
    public j_2 hiltContext;
    public boolean contextReady;
    public volatile g_2 componentManager;
    public final Object componentLock;
    public boolean injected;

    /**
     * Builds the wrapper only on the first call; later calls keep the same wrapper and
     * contextReady.
     */
    public final void injectOnce() {
        if (this.hiltContext == null) {
            this.hiltContext = new j_2(super.getContext(), this);
            this.contextReady = fx.R(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        j_2 wrapper = this.hiltContext;
        // The condition holds on the first attach, or when g_2.c of the wrapper is this same
        // activity.
        ex.n(wrapper == null || g_2.c(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectOnce();
        // The injected flag stops a second injection when both overloads run.
        if (!this.injected) {
            this.injected = true;
            Injector injector = (Injector) a();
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
            Injector injector = (Injector) a();
            SolutionFragment solutionFragment = (SolutionFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views receive the wrapped context, not the plain one.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(new j_2(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final Object a() {
        // Double-checked locking. The volatile field makes the outer read skip the lock once the
        // field is set, and the inner check stops two threads from each building one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new g_2(this);
                }
            }
        }
        return this.componentManager.a();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ex.S(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // With no base context and contextReady false, this returns null rather than wrapping a
        // missing context.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        injectOnce();
        return this.hiltContext;
    }

    public HiltFragmentBase() {
        // layout resource of the fragment
        super(2131558506);
        this.componentLock = new Object();
        this.injected = false;
    }
}
