package app.model

/**
 * The remote products_config: every product a Play purchase may be for. Gson fills it by
 * property name; a missing list is null.
 */
data class ProductsConfig(val products: List<PaywallProduct>?)
