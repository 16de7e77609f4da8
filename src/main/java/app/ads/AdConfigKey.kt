package app.ads

/**
 * The Remote Config keys the app reads; each value is JSON (or a plain number or boolean).
 */
enum class AdConfigKey(val value: String) {
    ADS_CONFIG("ads_config"),
    PAYWALL_CONFIG("paywall_config"),
    PAYWALL_DISCOUNT_CONFIG("paywall_discount_config"),
    PRODUCTS_CONFIG("products_config"),
    DATE_DISCOUNT_CONFIG("date_discount_config"),
    FREE_LIMIT_PER_DAY("free_limit_per_day"),
    ONBOARDING_CONFIG("onboarding_config"),
    SHOW_SURVEY_CONFIG("show_survey_config"),
    USER_REVIEW("user_review"),
    STUDY_MODE_LIMIT("study_mode_limit"),
}
