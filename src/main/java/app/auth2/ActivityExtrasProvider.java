/*
 * Supplies a ComponentActivity's default ViewModel creation extras through a no-argument Kotlin
 * function, so code that accepts a Function0 can fetch them when it needs them. invoke dispatches
 * on index to creationExtras, which asks the activity directly.
 */
package app.auth2;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Function0 that yields the activity's creation extras. It reads from the activity on every call
 * and caches nothing.
 */
public final class ActivityExtrasProvider extends Lambda implements Function0 {
    /**
     * Only selects a switch branch. Every value, including negatives and values above 4, reaches
     * the same activity call.
     */
    public final int index;
    public final ComponentActivity activity;

    public ActivityExtrasProvider(ComponentActivity componentActivity, int i3) {
        // Arity 0 for the Kotlin Lambda base, matching Function0.
        super(0);
        this.index = i3;
        this.activity = componentActivity;
    }

    public final CreationExtras creationExtras() {
        int i3 = this.index;
        ComponentActivity componentActivity = this.activity;
        switch (i3) {
            case 0:
                return componentActivity.getDefaultViewModelCreationExtras();
            case 1:
                return componentActivity.getDefaultViewModelCreationExtras();
            case 2:
                return componentActivity.getDefaultViewModelCreationExtras();
            case 3:
                return componentActivity.getDefaultViewModelCreationExtras();
            case 4:
                return componentActivity.getDefaultViewModelCreationExtras();
            default:
                return componentActivity.getDefaultViewModelCreationExtras();
        }
    }

    /**
     * Returns the extras typed as Object, as Function0 requires. Each branch calls creationExtras,
     * so the result never depends on index.
     */
    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return creationExtras();
            case 1:
                return creationExtras();
            case 2:
                return creationExtras();
            case 3:
                return creationExtras();
            case 4:
                return creationExtras();
            default:
                return creationExtras();
        }
    }
}
