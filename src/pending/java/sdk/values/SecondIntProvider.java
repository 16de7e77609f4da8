/*
 * Singleton whose getValue reads SolveFragment.secondValue() afresh each time, storing no copy.
 */
package sdk.values;

import solve.SolveFragment;

public final class SecondIntProvider {

    public static final SecondIntProvider INSTANCE = new SecondIntProvider();

    public final int getValue() {
        return SolveFragment.secondValue();
    }
}
