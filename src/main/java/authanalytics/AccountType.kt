package authanalytics

/**
 * The account_type a finished sign-in is reported with: a new account, or one that existed.
 */
enum class AccountType(val value: String) {
    SIGNUP("signup"),
    LOGIN("login")
}
