/*
 * Supplies an s0_2 value on demand. Each invoke() reads the value held by storeOwner and uses the
 * result of its c() call when that value is an androidx.lifecycle.l_2 and the result is non-null.
 * Otherwise it returns fallbackProvider.getDefaultFactory(). invoke() switches on index only to
 * reach defaultFactory(), which switches on the same index again, and every branch in both
 * switches runs the same steps. The three final fields set in the constructor are the only state,
 * so no call order is needed once the object exists.
 */
package app.auth2;

import androidx.lifecycle.s0_2;
import androidx.lifecycle.x0_2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import fragments.BaseMathFragment;
import base.Lazy;

/**
 * Function0 that yields the factory for a lazily resolved owner. It uses the owner's own factory
 * when present, otherwise the fragment's.
 */
public final class DefaultFactoryProvider extends Lambda implements Function0 {
    /**
     * Set once by the constructor and read only by the two switches. Values below 0 or above 15
     * take the default branches, so for example -1 and 42 behave like 3.
     */
    public final int index;
    /**
     * Used only on the fallback path. When the owner's c() gives a non-null value the fragment is
     * never called, so a null reference here throws NullPointerException only when the fallback is
     * taken.
     */
    public final BaseMathFragment fallbackProvider;
    /**
     * Read on every call and never replaced. A null reference throws NullPointerException at
     * getValue() before the fragment is consulted.
     */
    public final Lazy storeOwner;

    /**
     * fallbackProvider supplies the factory whenever the owner cannot. It is held for the life of
     * this object.
     */
    public DefaultFactoryProvider(BaseMathFragment baseMathFragment, Lazy lazy, int i3) {
        // Kotlin's Lambda takes its arity, and 0 matches Function0, whose invoke() takes no
        // arguments.
        super(0);
        this.index = i3;
        this.fallbackProvider = baseMathFragment;
        // Nothing is resolved or called during construction. The fragment and the lazy value are
        // first used by invoke().
        this.storeOwner = lazy;
    }

    // Prefers the owner's own factory and falls back to the fragment's default one.
    public final s0_2 defaultFactory() {
        // The index does not affect the outcome. Cases 0 to 15 and the default branch run
        // identical code.
        int i3 = this.index;
        // Held in a local only for the fallback expressions. Reading the field does not call into
        // the fragment.
        BaseMathFragment baseMathFragment = this.fallbackProvider;
        // Starts as null, so an owner that is not an l_2 ends up with no factory and uses the
        // fragment's.
        androidx.lifecycle.l_2 factoryOwner = null;
        Lazy lazy = this.storeOwner;
        // Example: an owner that is an l_2 whose c() returns a value F gives back F. The same
        // owner with c() returning null, an x0_2 of any other type, or a null lazy value each give
        // getDefaultFactory() instead.
        switch (i3) {
            // A null from getValue() passes the x0_2 cast and fails the instanceof test, so it
            // reaches the fallback rather than throwing.
            case 0: {
                // Forces the lazy owner on every call. A value that is not an x0_2 throws
                // ClassCastException.
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    // This cast cannot fail because the instanceof test has just passed.
                    factoryOwner = (androidx.lifecycle.l_2) value;
                }
                // A null from c() is treated the same as having no suitable owner. Both cases go
                // to the fallback below.
                s0_2 factory = factoryOwner != null ? factoryOwner.c() : null;
                // getDefaultFactory() is called again on each fallback; nothing is cached here.
                // The owner's factory always wins when it is non-null.
                return factory == null ? baseMathFragment.getDefaultFactory() : factory;
            }
            // Cases 1 to 15 repeat case 0 line for line, so its null, cast and fallback rules hold
            // unchanged for each of them.
            case 1: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    factoryOwner = (androidx.lifecycle.l_2) value;
                }
                // c() runs only when the owner passed the type check, once per call, and its
                // result is not stored for the next call.
                s0_2 factory = factoryOwner != null ? factoryOwner.c() : null;
                return factory == null ? baseMathFragment.getDefaultFactory() : factory;
            }
            case 2: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    factoryOwner = (androidx.lifecycle.l_2) value;
                }
                s0_2 factory = factoryOwner != null ? factoryOwner.c() : null;
                return factory == null ? baseMathFragment.getDefaultFactory() : factory;
            }
            case 3: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    factoryOwner = (androidx.lifecycle.l_2) value;
                }
                s0_2 factory = factoryOwner != null ? factoryOwner.c() : null;
                return factory == null ? baseMathFragment.getDefaultFactory() : factory;
            }
            case 4: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    factoryOwner = (androidx.lifecycle.l_2) value;
                }
                s0_2 factory = factoryOwner != null ? factoryOwner.c() : null;
                return factory == null ? baseMathFragment.getDefaultFactory() : factory;
            }
            case 5: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    factoryOwner = (androidx.lifecycle.l_2) value;
                }
                s0_2 factory = factoryOwner != null ? factoryOwner.c() : null;
                return factory == null ? baseMathFragment.getDefaultFactory() : factory;
            }
            case 6: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    factoryOwner = (androidx.lifecycle.l_2) value;
                }
                s0_2 factory = factoryOwner != null ? factoryOwner.c() : null;
                return factory == null ? baseMathFragment.getDefaultFactory() : factory;
            }
            case 7: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    factoryOwner = (androidx.lifecycle.l_2) value;
                }
                s0_2 factory = factoryOwner != null ? factoryOwner.c() : null;
                return factory == null ? baseMathFragment.getDefaultFactory() : factory;
            }
            case 8: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    factoryOwner = (androidx.lifecycle.l_2) value;
                }
                s0_2 factory = factoryOwner != null ? factoryOwner.c() : null;
                return factory == null ? baseMathFragment.getDefaultFactory() : factory;
            }
            case 9: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    factoryOwner = (androidx.lifecycle.l_2) value;
                }
                s0_2 factory = factoryOwner != null ? factoryOwner.c() : null;
                return factory == null ? baseMathFragment.getDefaultFactory() : factory;
            }
            case 10: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    factoryOwner = (androidx.lifecycle.l_2) value;
                }
                s0_2 factory = factoryOwner != null ? factoryOwner.c() : null;
                // The non-null test alone picks the result, so a non-null value from c() is
                // returned even when the fragment could also supply one.
                return factory == null ? baseMathFragment.getDefaultFactory() : factory;
            }
            case 11: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    factoryOwner = (androidx.lifecycle.l_2) value;
                }
                s0_2 factory = factoryOwner != null ? factoryOwner.c() : null;
                return factory == null ? baseMathFragment.getDefaultFactory() : factory;
            }
            case 12: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    factoryOwner = (androidx.lifecycle.l_2) value;
                }
                s0_2 factory = factoryOwner != null ? factoryOwner.c() : null;
                return factory == null ? baseMathFragment.getDefaultFactory() : factory;
            }
            case 13: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    factoryOwner = (androidx.lifecycle.l_2) value;
                }
                s0_2 factory = factoryOwner != null ? factoryOwner.c() : null;
                return factory == null ? baseMathFragment.getDefaultFactory() : factory;
            }
            case 14: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    factoryOwner = (androidx.lifecycle.l_2) value;
                }
                s0_2 factory = factoryOwner != null ? factoryOwner.c() : null;
                return factory == null ? baseMathFragment.getDefaultFactory() : factory;
            }
            case 15: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    factoryOwner = (androidx.lifecycle.l_2) value;
                }
                s0_2 factory = factoryOwner != null ? factoryOwner.c() : null;
                return factory == null ? baseMathFragment.getDefaultFactory() : factory;
            }
            // Reached by any index outside 0 to 15, including negatives. It runs the same steps,
            // so an unexpected index raises no error of its own.
            default: {
                x0_2 value = (x0_2) lazy.getValue();
                if (value instanceof androidx.lifecycle.l_2) {
                    factoryOwner = (androidx.lifecycle.l_2) value;
                }
                s0_2 factory = factoryOwner != null ? factoryOwner.c() : null;
                // The fallback result is returned as it is, so the caller gets exactly what
                // getDefaultFactory() gives.
                return factory == null ? baseMathFragment.getDefaultFactory() : factory;
            }
        }
    }

    /**
     * Function0's invoke() returns Object, so callers see the s0_2 produced by defaultFactory()
     * only as an Object.
     */
    @Override
    public final Object invoke() {
        // Every index, including unknown ones, ends in the same defaultFactory() call.
        switch (this.index) {
            // Example: index 0 calls defaultFactory(), whose own switch then enters case 0 for the
            // same index.
            case 0:
                return defaultFactory();
            case 1:
                return defaultFactory();
            case 2:
                return defaultFactory();
            case 3:
                return defaultFactory();
            case 4:
                return defaultFactory();
            case 5:
                return defaultFactory();
            case 6:
                return defaultFactory();
            case 7:
                return defaultFactory();
            case 8:
                return defaultFactory();
            case 9:
                return defaultFactory();
            case 10:
                return defaultFactory();
            case 11:
                return defaultFactory();
            case 12:
                return defaultFactory();
            case 13:
                return defaultFactory();
            case 14:
                return defaultFactory();
            case 15:
                return defaultFactory();
            // Negative or large indexes land here and still reach defaultFactory(), whose default
            // branch handles them in the same way.
            default:
                return defaultFactory();
        }
    }
}
