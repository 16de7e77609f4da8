package onboarding

/** The onboarding set a dynamic link's short code picks (DEFAULT when there is none). */
enum class OnboardingType(val value: String) {
    SAT("sat"),
    WORK_HELPER("work_helper"),
    DEFAULT("default"),
}
