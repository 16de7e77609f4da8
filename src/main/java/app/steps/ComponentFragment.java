package app.steps;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.s0_2;

import app.ui.sheet.AppFragment;

import com.google.android.gms.internal.ads.ex;
import com.google.android.gms.internal.ads.fx;

import r8.g_2;
import r8.j_2;
import t8.b_2;

public abstract class ComponentFragment extends AppFragment implements b_2 {
    public boolean contextAttached;
    public j_2 componentContext;

    public final Object componentLock = new Object();

    public volatile g_2 generatedComponent;

    public boolean injectionDone = false;

    public ComponentFragment() {
        // layout resource id
        super(2131558509);
    }

    @Override
    public final void C(Activity activity) {
        B0 = true;
        j_2 wrapper = componentContext;
        // Fails fast if the fragment is re-attached to a different activity, since the wrapper
        // built earlier would still hold the old one.
        ex.n(wrapper == null || g_2.c(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureInjected();
        // C and D both run this block, and the flag makes it run once, whichever is called first.
        if (!injectionDone) {
            injectionDone = true;
            FragmentEntryPoint entryPoint = (FragmentEntryPoint) a();
            StepsFragment fragment = (StepsFragment) this;
            // null check on the entry point
            entryPoint.getClass();
        }
    }

    @Override
    public final LayoutInflater J(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.J(bundle);
        // Views inflated through this inflater get the wrapped context instead of the plain
        // activity context.
        return onGetLayoutInflater.cloneInContext(new j_2(onGetLayoutInflater, this));
    }

    @Override
    public final Object a() {
        // Double-checked locking: the volatile field lets other threads see the built component,
        // and the lock makes sure only one is built.
        if (generatedComponent == null) {
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new g_2(this);
                }
            }
        }
        return generatedComponent.a();
    }

    @Override
    public final s0_2 c() {
        return ex.S(this, super.c());
    }

    /**
     * Builds the wrapper and contextAttached once, on the first call; later calls keep both even
     * if the base context changes.
     */
    public final void ensureInjected() {
        if (componentContext == null) {
            componentContext = new j_2(super.o(), this);
            contextAttached = fx.R(super.o());
        }
    }

    @Override
    public final void D(Context context) {
        super.D(context);
        ensureInjected();
        if (!injectionDone) {
            injectionDone = true;
            FragmentEntryPoint entryPoint = (FragmentEntryPoint) a();
            StepsFragment fragment = (StepsFragment) this;
            // null check on the entry point
            entryPoint.getClass();
        }
    }

    @Override
    public final Context o() {
        // Before attach this returns null instead of building a wrapper around a null base
        // context.
        if (super.o() == null && !contextAttached) {
            return null;
        }
        ensureInjected();
        return componentContext;
    }
}
