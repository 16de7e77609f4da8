/*
 * Parcelable pair of longs, start then end, written and read in that order, with equality on both
 * values.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import o7.b_2;

public final class TimeSpan implements Parcelable {
    public final long start;
    public final long end;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TimeSpan)) {
            return false;
        }
        TimeSpan s = (TimeSpan) obj;
        return start == s.start && end == s.end;
    }

    @Override
    public final int hashCode() {
        // Truncating each long to int means only the low 32 bits count. For example, start 2 and
        // end 5 give 1922 + 5 = 1927.
        return ((int) start * 961) + (int) end;
    }

    public TimeSpan(Parcel in) {
        long start = in.readLong();
        long end = in.readLong();
        // start must not be negative, and for end the condition on the next line also accepts -1
        // as its single negative value.
        b_2.c(start >= 0L);
        b_2.c(end >= 0L || end == -1L);
        this.start = start;
        this.end = end;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The order must match the constructor, which reads start first and then end.
        parcel.writeLong(start);
        parcel.writeLong(end);
    }

    public static final Parcelable.Creator<TimeSpan> CREATOR = new ParcelCreator(7);
}
