/*
 * A parcelable holder for three optional onboarding resource ints; parcel reading is delegated to
 * OnBoardingItemCreator.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class OnBoardingItem(
    val titleResource: Int?,
    val imageResource: Int?,
    val animResource: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable int is written as 1 followed by the value, or a lone 0 when null. A reader
     * must consume the title, image and anim entries in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        titleResource?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        imageResource?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        animResource?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnBoardingItem> = OnBoardingItemCreator()
    }
}
