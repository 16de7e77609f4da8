/*
 * Holds a discount date range as unparsed strings; endDate reads the JSON key end_day.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class DateDiscountConfig(
    @SerializedName("start_date")
    val startDate: String?,

    @SerializedName("end_day")
    val endDate: String?
)
