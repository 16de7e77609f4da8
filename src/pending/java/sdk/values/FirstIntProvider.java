/*
 * Singleton whose getValue calls SolveFragment.firstValue() on every call and caches nothing.
 */
package sdk.values;

import solve.SolveFragment;

public final class FirstIntProvider {

    public static final FirstIntProvider INSTANCE = new FirstIntProvider();

    public final int getValue() {
        return SolveFragment.firstValue();
    }
}
