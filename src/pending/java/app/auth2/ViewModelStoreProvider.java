package app.auth2;

import androidx.lifecycle.w0_2;
import androidx.lifecycle.x0_2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import base.Lazy;

/**
 * Function0 that yields the store of a lazily resolved owner. The owner is resolved only when
 * invoke runs, not when this object is built.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final int index;
    public final Lazy storeOwner;

    /**
     * The index accepts any int. Values above 15 take the default branch, which behaves the same
     * as the others.
     */
    public ViewModelStoreProvider(Lazy lazy, int i3) {
        super(0);
        this.index = i3;
        this.storeOwner = lazy;
    }

    // Every index resolves the store the same way; the index only tells the call sites apart.
    public final w0_2 viewModelStore() {
        int i3 = this.index;
        Lazy lazy = this.storeOwner;
        switch (i3) {
            case 0:
                // Each call goes through lazy.getValue(), so the owner must be obtainable at that
                // point. A value that is not an x0_2 throws ClassCastException.
                return ((x0_2) lazy.getValue()).e();
            case 1:
                return ((x0_2) lazy.getValue()).e();
            case 2:
                return ((x0_2) lazy.getValue()).e();
            case 3:
                return ((x0_2) lazy.getValue()).e();
            case 4:
                return ((x0_2) lazy.getValue()).e();
            case 5:
                return ((x0_2) lazy.getValue()).e();
            case 6:
                return ((x0_2) lazy.getValue()).e();
            case 7:
                return ((x0_2) lazy.getValue()).e();
            case 8:
                return ((x0_2) lazy.getValue()).e();
            case 9:
                return ((x0_2) lazy.getValue()).e();
            case 10:
                return ((x0_2) lazy.getValue()).e();
            case 11:
                return ((x0_2) lazy.getValue()).e();
            case 12:
                return ((x0_2) lazy.getValue()).e();
            case 13:
                return ((x0_2) lazy.getValue()).e();
            case 14:
                return ((x0_2) lazy.getValue()).e();
            case 15:
                return ((x0_2) lazy.getValue()).e();
            default:
                return ((x0_2) lazy.getValue()).e();
        }
    }

    @Override
    public final Object invoke() {
        // Every index, including unknown ones, ends in the same viewModelStore() call.
        switch (this.index) {
            case 0:
                return viewModelStore();
            case 1:
                return viewModelStore();
            case 2:
                return viewModelStore();
            case 3:
                return viewModelStore();
            case 4:
                return viewModelStore();
            case 5:
                return viewModelStore();
            case 6:
                return viewModelStore();
            case 7:
                return viewModelStore();
            case 8:
                return viewModelStore();
            case 9:
                return viewModelStore();
            case 10:
                return viewModelStore();
            case 11:
                return viewModelStore();
            case 12:
                return viewModelStore();
            case 13:
                return viewModelStore();
            case 14:
                return viewModelStore();
            case 15:
                return viewModelStore();
            default:
                return viewModelStore();
        }
    }
}
