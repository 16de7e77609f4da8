/*
 * Holds Gson-parsed settings, one nullable AdmobConfig per ad format.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class AdConfig(
    @SerializedName("banner") val banner: AdmobConfig?,
    @SerializedName("appOpen") val appOpen: AdmobConfig?,
    @SerializedName("interstitial") val interstitial: AdmobConfig?,
    @SerializedName("rewardAd") val rewardAd: AdmobConfig?
) {
    /**
     * Overrides the generated text, printing the AdmobBase label with all four configs.
     */
    override fun toString(): String {
        return "AdmobBase(banner=$banner, appOpen=$appOpen, interstitial=$interstitial, rewardAd=$rewardAd)"
    }
}
