/*
 * Supplies creation extras on demand. Each invoke() reads the value held by storeOwner. When that
 * value is an androidx.lifecycle.l_2 it returns the result of that value's d() call, and otherwise
 * it returns EmptyExtras.EMPTY. invoke() switches on index only to reach creationExtras(), which
 * switches on the same index again, and every branch in both switches runs the same steps. The two
 * final fields set in the constructor are the only state, so no call order is needed after
 * construction and nothing is kept from one call to the next.
 */
package app.auth2;

import androidx.lifecycle.x0_2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import base.Lazy;
import app.extras.CreationExtras;
import extras.EmptyExtras;

/**
 * Function0 that yields creation extras taken from a lazily resolved owner. An empty set is used
 * when the owner offers none.
 */
public final class DefaultExtrasProvider extends Lambda implements Function0 {
    /**
     * Set once by the constructor and read only by the two switches. Values below 0 or above 15
     * take the default branches, so for example -1 and 42 give the same result as 3.
     */
    public final int index;
    /**
     * Read afresh on every call and never replaced. If this reference is null, each call throws
     * NullPointerException at getValue() before any type check runs.
     */
    public final Lazy storeOwner;

    /**
     * The index accepts any int. Cases 0 to 15 and the default branch run identical code, so the
     * value never changes the result.
     */
    public DefaultExtrasProvider(Lazy lazy, int i3) {
        // Kotlin's Lambda takes its arity, and 0 matches Function0, whose invoke() takes no
        // arguments.
        super(0);
        this.index = i3;
        // The constructor only stores its arguments and reads neither of them, so the owner is not
        // resolved until the first invoke().
        this.storeOwner = lazy;
    }

    // Falls back to empty extras when the owner supplies no defaults.
    public final CreationExtras creationExtras() {
        // Copying the field into a local cannot change which branch runs, because index is final
        // and fixed after construction.
        int i3 = this.index;
        // Starts as null, so an owner that is not an l_2 leaves it null and the empty fallback is
        // chosen.
        androidx.lifecycle.l_2 extrasOwner = null;
        Lazy lazy = this.storeOwner;
        // Example: index 2 enters case 2 and index 99 enters default, yet both cast, test and
        // return in the same way, so only the resolved owner's type decides the result.
        switch (i3) {
            // A null from getValue() passes the x0_2 cast, then fails the instanceof test below,
            // so it returns EmptyExtras.EMPTY instead of throwing.
            case 0: {
                // Forces the lazy owner on every call. A value that is not an x0_2 throws
                // ClassCastException rather than falling back.
                x0_2 value = (x0_2) lazy.getValue();
                // Only this type check decides the branch. An owner that is an x0_2 but not an l_2
                // still yields EmptyExtras.EMPTY.
                if (value instanceof androidx.lifecycle.l_2) {
                    // This cast cannot fail because the instanceof test has just passed.
                    extrasOwner = (androidx.lifecycle.l_2) value;
                }
                // The owner's d() result is returned as it is, without being merged into the empty
                // default.
                return extrasOwner != null ? extrasOwner.d() : EmptyExtras.EMPTY;
            }
            // Cases 1 to 15 repeat case 0 line for line, so the cast failure, the null handling
            // and the fallback described there hold unchanged for each of them.
            case 1: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    extrasOwner = (androidx.lifecycle.l_2) value;
                }
                return extrasOwner != null ? extrasOwner.d() : EmptyExtras.EMPTY;
            }
            case 2: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    extrasOwner = (androidx.lifecycle.l_2) value;
                }
                return extrasOwner != null ? extrasOwner.d() : EmptyExtras.EMPTY;
            }
            case 3: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    extrasOwner = (androidx.lifecycle.l_2) value;
                }
                return extrasOwner != null ? extrasOwner.d() : EmptyExtras.EMPTY;
            }
            case 4: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    extrasOwner = (androidx.lifecycle.l_2) value;
                }
                return extrasOwner != null ? extrasOwner.d() : EmptyExtras.EMPTY;
            }
            case 5: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    extrasOwner = (androidx.lifecycle.l_2) value;
                }
                return extrasOwner != null ? extrasOwner.d() : EmptyExtras.EMPTY;
            }
            case 6: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    extrasOwner = (androidx.lifecycle.l_2) value;
                }
                return extrasOwner != null ? extrasOwner.d() : EmptyExtras.EMPTY;
            }
            case 7: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    extrasOwner = (androidx.lifecycle.l_2) value;
                }
                return extrasOwner != null ? extrasOwner.d() : EmptyExtras.EMPTY;
            }
            case 8: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    extrasOwner = (androidx.lifecycle.l_2) value;
                }
                return extrasOwner != null ? extrasOwner.d() : EmptyExtras.EMPTY;
            }
            case 9: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    extrasOwner = (androidx.lifecycle.l_2) value;
                }
                // As in every case, d() runs only after the type check passes, once per call, and
                // its result is not stored for a later call.
                return extrasOwner != null ? extrasOwner.d() : EmptyExtras.EMPTY;
            }
            case 10: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    extrasOwner = (androidx.lifecycle.l_2) value;
                }
                return extrasOwner != null ? extrasOwner.d() : EmptyExtras.EMPTY;
            }
            case 11: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    extrasOwner = (androidx.lifecycle.l_2) value;
                }
                return extrasOwner != null ? extrasOwner.d() : EmptyExtras.EMPTY;
            }
            case 12: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    extrasOwner = (androidx.lifecycle.l_2) value;
                }
                return extrasOwner != null ? extrasOwner.d() : EmptyExtras.EMPTY;
            }
            case 13: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    extrasOwner = (androidx.lifecycle.l_2) value;
                }
                return extrasOwner != null ? extrasOwner.d() : EmptyExtras.EMPTY;
            }
            case 14: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    extrasOwner = (androidx.lifecycle.l_2) value;
                }
                return extrasOwner != null ? extrasOwner.d() : EmptyExtras.EMPTY;
            }
            case 15: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    extrasOwner = (androidx.lifecycle.l_2) value;
                }
                return extrasOwner != null ? extrasOwner.d() : EmptyExtras.EMPTY;
            }
            // Reached by any index outside 0 to 15, including negatives. It runs the same steps,
            // so an unexpected index never raises an error of its own.
            default: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    extrasOwner = (androidx.lifecycle.l_2) value;
                }
                return extrasOwner != null ? extrasOwner.d() : EmptyExtras.EMPTY;
            }
        }
    }

    /**
     * Function0's invoke() returns Object, so callers see the CreationExtras produced by
     * creationExtras() only as an Object.
     */
    @Override
    public final Object invoke() {
        // Every index, including values above 15, reaches the same creationExtras() call.
        switch (this.index) {
            // Example: index 0 calls creationExtras(), whose own switch then enters case 0 for the
            // same index.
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
            case 5:
                return creationExtras();
            case 6:
                return creationExtras();
            case 7:
                return creationExtras();
            case 8:
                return creationExtras();
            case 9:
                return creationExtras();
            case 10:
                return creationExtras();
            case 11:
                return creationExtras();
            case 12:
                return creationExtras();
            case 13:
                return creationExtras();
            case 14:
                return creationExtras();
            case 15:
                return creationExtras();
            // Negative or large indexes land here and still reach creationExtras(), whose default
            // branch handles them in the same way.
            default:
                return creationExtras();
        }
    }
}
