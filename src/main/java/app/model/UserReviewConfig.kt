/*
 * Holds review display settings that Gson parses from JSON, each key mapped to a nullable
 * property.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class UserReviewConfig(

    @SerializedName("isShow")
    val isShow: Boolean? = true,

    @SerializedName("isShowClose")
    val isShowClose: Boolean?,

    @SerializedName("maxCustomReviewShow")
    val maxCustomReviewShow: Int?
)
