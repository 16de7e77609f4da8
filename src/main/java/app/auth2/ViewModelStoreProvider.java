/*
 * Wraps a lazily resolved ViewModelStoreOwner as a no-argument Kotlin function that yields its
 * ViewModelStore, for code that accepts a Function0 store supplier. invoke dispatches on index to
 * viewModelStore. viewModelStore forces the Lazy and asks the resulting owner for its store. This
 * class keeps no reference to the store itself, so each call reports whatever the owner holds at
 * that moment.
 */
package app.auth2;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    /**
     * Any int is accepted. Values outside 0 to 15 take the default branch, which acts the same
     * way.
     */
    public final int index;
    /**
     * A raw Lazy. The cast to ViewModelStoreOwner happens only when a store is requested, so a
     * value of the wrong type surfaces on first use, not at construction.
     */
    public final Lazy storeOwner;

    public ViewModelStoreProvider(Lazy lazy, int i3) {
        // Arity 0 for the Kotlin Lambda base, matching Function0.
        super(0);
        this.index = i3;
        this.storeOwner = lazy;
    }

    // Every index resolves the store the same way; the index only tells the call sites apart.
    public final ViewModelStore viewModelStore() {
        int i3 = this.index;
        Lazy lazy = this.storeOwner;
        // Resolving the Lazy here, not in the constructor, defers creating the owner until the
        // first store request.
        switch (i3) {
            case 0:
                // Each call goes through lazy.getValue(), so the owner must be obtainable at that
                // point. A value that is not a ViewModelStoreOwner throws ClassCastException.
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 1:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 2:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 3:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 4:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 5:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 6:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 7:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 8:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 9:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 10:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 11:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 12:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 13:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 14:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            case 15:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
            // Negative indexes and indexes above 15 land here and get the same store lookup.
            default:
                return ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
        }
    }

    /**
     * Returns the store typed as Object, as Function0 requires. Every branch calls viewModelStore,
     * so two instances with different indexes over the same Lazy yield the same owner's store.
     */
    @Override
    public final Object invoke() {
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
            // Also covers any index the numbered cases miss. An exception from lazy.getValue or
            // the cast propagates to the caller of invoke.
            default:
                return viewModelStore();
        }
    }
}
