/*
 * Makes five instruction strings both serializable and Parcelable, writing them to a Parcel in
 * field order and rebuilding an Instruction from that same order through CREATOR.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.lanvirix.android.mathsolver.data.models.Instruction")
data class Instruction(
    val title: String,
    val subTitle: String,
    val video: String,
    val videoId: String,
    val thumbnail: String
) : Parcelable {
    /**
     * The write order must match the read order in createFromParcel, or the fields come back
     * swapped.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subTitle)
        dest.writeString(video)
        dest.writeString(videoId)
        dest.writeString(thumbnail)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Instruction> = object : Parcelable.Creator<Instruction> {
            override fun createFromParcel(parcel: Parcel): Instruction {
                return Instruction(
                    title = parcel.readString() ?: "",
                    subTitle = parcel.readString() ?: "",
                    video = parcel.readString() ?: "",
                    videoId = parcel.readString() ?: "",
                    thumbnail = parcel.readString() ?: ""
                )
            }

            override fun newArray(size: Int): Array<Instruction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
