package app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class MathResult(
    val id: String? = null,
    val latex: String? = null,
    val asciiMath: String? = null,
    val simplyMath: String? = null,
    val resultSolved: ArrayList<ResultSolved>? = null,
    val hasBookmark: Boolean? = null,
    val fileScan: String? = null,
    @SerializedName("graphExpressions")
    val graphExpressions: String? = null,
    @SerializedName("isHelpful")
    val isHelpful: Boolean? = null,
    @SerializedName("subject")
    val subject: String? = null,
    @SerializedName("subCategory")
    val subCategory: String? = null,
    val message: String? = null,
    val isGraphDrawable: Boolean? = null,
    val isSelected: Boolean = false,
    val version: Int? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Layout must stay in step with MathResultCreator.createFromParcel, field for field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(latex)
        dest.writeString(asciiMath)
        dest.writeString(simplyMath)
        // An empty list writes 1,0 and reads back as an empty list, distinct from null, which
        // writes only 0.
        resultSolved?.let { results ->
            dest.writeInt(1)
            dest.writeInt(results.size)
            results.forEach { it.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
        // Writing the flag before the value keeps null, true and false distinct after the round
        // trip.
        hasBookmark?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeString(fileScan)
        dest.writeString(graphExpressions)
        isHelpful?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeString(subject)
        dest.writeString(subCategory)
        dest.writeString(message)
        isGraphDrawable?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeInt(if (isSelected) 1 else 0)
        // version 7 writes 1,7, while null writes 0 alone.
        version?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MathResult> = MathResultCreator()
    }
}
