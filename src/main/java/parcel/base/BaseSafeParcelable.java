/*
 * Gives SafeParcelable subclasses a shared describeContents of 0, reporting no file descriptors in
 * the parcel.
 */
package parcel.base;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public abstract class BaseSafeParcelable implements SafeParcelable {
    public BaseSafeParcelable() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public BaseSafeParcelable(int i) {
    }
}
