package app.model

import com.google.gson.annotations.SerializedName

/**
 * Details:
 * - Configuration object for study mode state
 */

data class StudyModeConfig(
    @SerializedName("step_by_step_mode") val stepByStepMode: Boolean?,
    @SerializedName("hint_mode") val hintMode: Boolean?
)
