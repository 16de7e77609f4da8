/*
 * Parcelable value object whose constructor reads fields in exactly the order writeToParcel writes
 * them: id, uri as a string, title, a count followed by that many items, the data bytes, mimeType,
 * the extra bytes, span and offset. Reordering either side alone would misread every later field.
 * equals and hashCode accept a null title, mimeType, span or offset, but dereference id, uri and
 * items directly, so those three must not be null.
 */
package app.model2;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

import app.compat.Z_2;

import e1.G_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class MediaItem implements Parcelable {
    public final String id;
    public final Uri uri;
    public final String title;
    public final List items;
    public final byte[] data;
    public final String mimeType;
    public final byte[] extra;
    public final TimeSpan span;
    public final OffsetRange offset;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof MediaItem)) {
            return false;
        }
        MediaItem b = (MediaItem) obj;
        String i = b.id;
        // Arrays.equals compares data and extra by content, so distinct but equal arrays still
        // match. Objects.equals treats two null titles, mime types, spans or offsets as equal.
        return this.id.equals(i) && this.uri.equals(b.uri) && Objects.equals(this.title, b.title) && this.items.equals(b.items) && Arrays.equals(this.data, b.data) && Objects.equals(this.mimeType, b.mimeType) && Arrays.equals(this.extra, b.extra) && Objects.equals(this.span, b.span) && Objects.equals(this.offset, b.offset);
    }

    @Override
    public final int hashCode() {
        // The hash starts at 31*31 times the id hash. For example, an id hash of 1 and a uri hash
        // of 2 give (961 + 2) * 31 = 29853 on the next line, and each later field is added and
        // multiplied by 31 in turn.
        int k = this.id.hashCode() * 961;
        int n = (k + this.uri.hashCode()) * 31;
        String l = this.title;
        int n2 = (n + (l == null ? 0 : l.hashCode())) * 31;
        int k2 = (n2 + this.items.hashCode()) * 31;
        int n3 = (k2 + Arrays.hashCode(this.data)) * 31;
        String m = this.mimeType;
        int n4 = (n3 + (m == null ? 0 : m.hashCode())) * 31;
        int k3 = (n4 + Arrays.hashCode(this.extra)) * 31;
        TimeSpan o = this.span;
        int n5 = (k3 + (o == null ? 0 : o.hashCode())) * 31;
        OffsetRange p = this.offset;
        return n5 + (p == null ? 0 : p.hashCode());
    }

    @Override
    public final String toString() {
        return this.title + ":" + this.id;
    }

    public MediaItem(Parcel in) {
        String id = in.readString();
        String ignored = G_2.a;
        this.id = id;
        this.uri = Uri.parse(in.readString());
        this.title = in.readString();
        // size comes from the parcel and presizes the list, so a count of 3 reads exactly three
        // parcelables before the data bytes.
        int size = in.readInt();
        ArrayList items = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            // Elements are read with Z_2's class loader and cast to Z_2, so the written items must
            // be of that type.
            items.add((Z_2) in.readParcelable(Z_2.class.getClassLoader()));
        }
        // The list is wrapped read-only, so items cannot be changed through this object after
        // construction.
        this.items = Collections.unmodifiableList(items);
        // createByteArray gives back null when writeByteArray was given null, so data and extra
        // may be null.
        this.data = in.createByteArray();
        this.mimeType = in.readString();
        this.extra = in.createByteArray();
        this.span = in.readParcelable(TimeSpan.class.getClassLoader());
        this.offset = in.readParcelable(OffsetRange.class.getClassLoader());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.uri.toString());
        parcel.writeString(this.title);
        int size = this.items.size();
        // The count is written before the elements because the constructor needs it to know how
        // many parcelables to read.
        parcel.writeInt(size);
        for(int j = 0; j < size; ++j) {
            List items = this.items;
            parcel.writeParcelable((Parcelable) items.get(j), 0);
        }
        parcel.writeByteArray(this.data);
        parcel.writeString(this.mimeType);
        parcel.writeByteArray(this.extra);
        // span and offset may be null, since writeParcelable writes a null marker that
        // readParcelable turns back into null.
        parcel.writeParcelable(this.span, 0);
        parcel.writeParcelable(this.offset, 0);
    }

    public static final Parcelable.Creator<MediaItem> CREATOR = new ParcelCreator(6);
}
