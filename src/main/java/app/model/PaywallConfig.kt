/*
 * Carries paywall settings: nullable text and benefit fields, a required PaywallProduct list, two
 * integer settings and four nullable show flags.
 */
package app.model

data class PaywallConfig(
    val accessTitle: String?,
    val buttonText: String?,
    val benefits: List<String?>?,
    val positionDefaultSelected: Int,
    val products: List<PaywallProduct>,
    val timeWaitCloseButton: Int,
    val isShowInOnboarding: Boolean?,
    val isShowInScan: Boolean?,
    val isShowInCalculator: Boolean?,
    val isShowInReOpen: Boolean?
) {
    /**
     * Prints every field; the products list renders through each element's toString, and unset
     * flags print as null.
     */
    override fun toString(): String {
        return "PaywallConfig(accessTitle=$accessTitle, buttonText=$buttonText, benefits=$benefits, positionDefaultSelected=$positionDefaultSelected, products=$products, timeWaitCloseButton=$timeWaitCloseButton, isShowInOnboarding=$isShowInOnboarding, isShowInScan=$isShowInScan, isShowInCalculator=$isShowInCalculator, isShowInReOpen=$isShowInReOpen)"
    }
}
