/*
 * Rejects every object it tests: kind, fixed at construction, only picks a branch, and each branch
 * casts the argument to FilterItem before returning false.
 */
package app.filters;

import com.google.android.gms.internal.play_billing.o0_2;

import java.util.function.Predicate;

public final class AnalyticsEventFilter
    implements Predicate
{

    public final int kind;

    public AnalyticsEventFilter(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj)
    {
        // Kinds other than 0 or 1 run the default branch, which behaves the same as case 1.
        switch (kind)
        {
        case 0: // '\0'
            {
                // The cast throws ClassCastException for a non-FilterItem argument; null passes
                // it.
                FilterItem filterItem = (FilterItem)obj;
                return false;
            }

        case 1: // '\001'
            {
                FilterItem filterItem = (FilterItem)obj;
                int billingValue = o0_2.a;
                return false;
            }

        default:
            {
                FilterItem filterItem = (FilterItem)obj;
                int billingValue = o0_2.a;
                return false;
            }
        }
    }
}
