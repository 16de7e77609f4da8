/*
 * Pairs a non-null active flag with a list of PaywallProduct entries.
 */
package app.model

data class PaywallDiscountConfig(val isActive: Boolean, val products: List<PaywallProduct>) {
    override fun toString(): String {
        return "PaywallDiscountConfig(isActive=$isActive, products=$products)"
    }
}
