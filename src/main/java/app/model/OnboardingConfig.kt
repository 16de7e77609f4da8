/*
 * Holds three optional onboarding titles; toString lists each by name, printing any missing title
 * as null.
 */
package app.model

data class OnboardingConfig(
    val onboardingFirstTitle: String?,
    val onboardingSecondTitle: String?,
    val onboardingThirdTitle: String?
) {
    override fun toString(): String {
        return "OnboardingConfig(onboardingFirstTitle=$onboardingFirstTitle, onboardingSecondTitle=$onboardingSecondTitle, onboardingThirdTitle=$onboardingThirdTitle)"
    }
}
