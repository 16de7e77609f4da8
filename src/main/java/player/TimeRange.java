/*
 * Holds an immutable pair of millisecond start and end positions, both required to be
 * non-negative, and compares ranges by value. ZERO is a shared range with both ends at 0.
 */
package player;

import androidx.media3.common.util.Assertions;

public final class TimeRange {

    public static final TimeRange ZERO;
    public final long endMs;

    public final long startMs;

    static {
        ZERO = new TimeRange(0L, 0L);
    }

    public TimeRange(long startMs, long endMs) {
        // checkArgument throws IllegalArgumentException when a bound is negative.
        Assertions.checkArgument(startMs >= 0);
        Assertions.checkArgument(endMs >= 0);
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TimeRange timeRange = (TimeRange) o;

        return this.startMs == timeRange.startMs && this.endMs == timeRange.endMs;
    }

    @Override
    public final int hashCode() {
        // Both longs are narrowed to int before they are combined, e.g. start 1000 and end 2000
        // give 1000*31 + 2000 = 33000.
        return (((int) this.startMs) * 31) + ((int) this.endMs);
    }
}
