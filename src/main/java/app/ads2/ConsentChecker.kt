package app.ads2

import com.google.android.ump.ConsentInformation

class ConsentChecker(
    val checkConsent: ConsentInformation,
    val onConsentStatus: (ConsentInformation.PrivacyOptionsRequirementStatus) -> Any
) {
    /**
     * Reports the privacy options status only when ads may be requested; otherwise nothing is
     * called.
     */
    fun check() {
        if (checkConsent.canRequestAds()) {
            onConsentStatus(checkConsent.privacyOptionsRequirementStatus)
        }
    }
}
