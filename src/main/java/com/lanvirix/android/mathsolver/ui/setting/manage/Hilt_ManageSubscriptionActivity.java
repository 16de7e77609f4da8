/*
 * Supplies the subscription-management layout to BaseActivity and, in its constructor, registers a
 * listener that is given this instance; inject() uses a public flag so the generated injector runs
 * at most once.
 */
package com.lanvirix.android.mathsolver.ui.setting.manage;

import com.lanvirix.android.mathsolver.ui.base.BaseActivity;

import injection.InjectOnContextAvailableListener;
import injection.ManageSubscriptionActivity_GeneratedInjector;

public abstract class Hilt_ManageSubscriptionActivity extends BaseActivity {
    public Hilt_ManageSubscriptionActivity() {
        super(com.lanvirix.android.mathsolver.R.layout.activity_manage_subscription);
        // Registered in the constructor, so the listener is in place before any context becomes
        // available.
        addOnContextAvailableListener(new InjectOnContextAvailableListener(this));
    }

    public boolean injected = false;

    // Runs the generated injector only once per instance.
    @Override
    public final void inject() {
        if (!injected) {
            // The flag is set before the injector call, so if injection throws, later calls still
            // skip it.
            injected = true;
            // Throws ClassCastException if generatedComponent() returns an object of another type.
            ManageSubscriptionActivity_GeneratedInjector injector = (ManageSubscriptionActivity_GeneratedInjector) generatedComponent();
            ManageSubscriptionActivity activity = (ManageSubscriptionActivity) this;
            injector.injectManageSubscriptionActivity();
        }
    }
}
