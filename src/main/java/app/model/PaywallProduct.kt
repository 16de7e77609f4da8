package app.model

/**
 * One product of the remote paywall configs (paywall_config, paywall_discount_config,
 * products_config): its store id and type ("subs" or "in-app"), where the paywall lists it, and
 * the texts and flags the product row shows. Gson fills it by property name.
 */
data class PaywallProduct(
    val productId: String,
    val type: String?,
    val position: Int,
    val name: String?,
    val desc: String?,
    val isActive: Boolean?,
    val isBest: Boolean?,
    /** The productId of the dearer offer the upgrade dialog proposes instead, if any. */
    val upSaleId: String?,
    /** How many units the price covers, for the per-unit prices. */
    val miniUnit: Int?,
    val totalUnitSale: Int?
)
