package app.auth2;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import app.extras.CreationExtras;

/**
 * Function0 that yields the activity's d() result. It reads from the activity on every call and
 * caches nothing.
 */
public final class ActivityExtrasProvider extends Lambda implements Function0 {
    public final int index;
    public final ComponentActivity activity;

    /**
     * The index accepts any int. Cases 0 to 4 and the default branch all return the same value.
     */
    public ActivityExtrasProvider(ComponentActivity componentActivity, int i3) {
        super(0);
        this.index = i3;
        this.activity = componentActivity;
    }

    public final CreationExtras creationExtras() {
        int i3 = this.index;
        ComponentActivity componentActivity = this.activity;
        switch (i3) {
            case 0:
                return componentActivity.d();
            case 1:
                return componentActivity.d();
            case 2:
                return componentActivity.d();
            case 3:
                return componentActivity.d();
            case 4:
                return componentActivity.d();
            default:
                return componentActivity.d();
        }
    }

    @Override
    public final Object invoke() {
        // Every index reaches the same creationExtras() call.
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
