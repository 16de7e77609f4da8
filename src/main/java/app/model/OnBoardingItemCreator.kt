package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads an OnBoardingItem in the order it is written: each id behind its presence flag.
 */
class OnBoardingItemCreator : Parcelable.Creator<OnBoardingItem> {
    override fun createFromParcel(source: Parcel): OnBoardingItem {
        fun readId() = if (source.readInt() == 0) null else source.readInt()
        return OnBoardingItem(readId(), readId(), readId())
    }

    override fun newArray(size: Int): Array<OnBoardingItem?> = arrayOfNulls(size)
}
