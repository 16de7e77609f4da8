package app.models

/**
 * The user's state as the analytics events report it: account tier and whether signed in.
 */
class AnalyticsContext {
    var userType: AccountTier = AccountTier.FREE
    var isAuthentication: YesNo = YesNo.NO
}
