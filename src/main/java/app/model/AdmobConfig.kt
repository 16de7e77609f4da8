/*
 * Carries ad display settings that Gson parses from JSON, each key mapped to a nullable property.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class AdmobConfig(

    @SerializedName("hasShow")
    val hasShow: Boolean? = true,

    @SerializedName("adUnitId")
    val adUnitId: String?,

    @SerializedName("interval")
    val interval: Int?,

    @SerializedName("maxRetry")
    val maxRetry: Int?,

    @SerializedName("baseTime")
    val baseTime: Int?
)
