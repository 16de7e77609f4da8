/*
 * Reports the privacy-options requirement status to onConsentStatus only when ads can be
 * requested; otherwise check does nothing.
 */
package app.ads2

import com.google.android.ump.ConsentInformation

class ConsentChecker(
    val consentInformation: ConsentInformation,
    val onConsentStatus: (ConsentInformation.PrivacyOptionsRequirementStatus) -> Any
) {
    fun check() {
        if (consentInformation.canRequestAds()) {
            onConsentStatus(consentInformation.privacyOptionsRequirementStatus)
        }
    }
}
