/*
 * Parcelable pair of longs, start then end, written and read in that order. Two instances are
 * equal when both values match.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import o7.b_2;

public final class OffsetRange implements Parcelable {
    public final long start;
    public final long end;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof OffsetRange)) {
            return false;
        }
        OffsetRange s = (OffsetRange) obj;
        return start == s.start && end == s.end;
    }

    @Override
    public final int hashCode() {
        // Each long is cast to int before mixing, so only the low 32 bits of each affect the hash.
        // For example, start 1 and end 2 give 961 + 2 = 963.
        return ((int) start * 961) + (int) end;
    }

    public OffsetRange(Parcel in) {
        long start = in.readLong();
        long end = in.readLong();
        // The condition passed on holds when end is zero or more, or exactly -9223372036854775807,
        // the only negative end it accepts. Here start is not constrained.
        b_2.c(end >= 0L || end == -9223372036854775807L);
        this.start = start;
        this.end = end;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The field order here must match the constructor's two readLong calls.
        parcel.writeLong(start);
        parcel.writeLong(end);
    }

    public static final Parcelable.Creator<OffsetRange> CREATOR = new ParcelCreator(8);
}
