package player;

import androidx.media3.common.util.Assertions;

/**
 * Pair of non-negative millisecond values.
 */
public final class TimeRange {

    public static final TimeRange ZERO;
    public final long endMs;

    public final long startMs;

    static {

        TimeRange timeRange = new TimeRange(0L, 0L);
        new TimeRange(Long.MAX_VALUE, Long.MAX_VALUE);
        new TimeRange(Long.MAX_VALUE, 0L);
        new TimeRange(0L, Long.MAX_VALUE);
        ZERO = timeRange;
    }

    public TimeRange(long ms, long velocity) {
        // Both arguments must be zero or greater.
        Assertions.checkArgument(ms >= 0);

        boolean isAds = (velocity >= 0);
        Assertions.checkArgument(isAds);
        this.startMs = ms;
        this.endMs = velocity;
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
        // The casts keep only the low 32 bits. For example, (int) Long.MAX_VALUE is -1, so (MAX,
        // MAX) hashes to -32.
        return (((int) this.startMs) * 31) + ((int) this.endMs);
    }
}
