package app.billing

import com.android.billingclient.api.ProductDetails

/**
 * The price Play Billing quotes for a product: a one-time product's price, or the last (the
 * recurring) pricing phase of a subscription's first offer.
 */
object PriceFormatter {
    private fun phase(details: ProductDetails) =
        details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()

    /** The price in micros (1,000,000 per currency unit), 0 when none is quoted. */
    @JvmStatic
    fun priceMicros(details: ProductDetails): Long =
        details.oneTimePurchaseOfferDetails?.priceAmountMicros ?: phase(details)?.priceAmountMicros ?: 0L

    /** The ISO 4217 code of the price's currency, "" when none is quoted. */
    @JvmStatic
    fun currencyCode(details: ProductDetails): String =
        details.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: phase(details)?.priceCurrencyCode ?: ""

    /** The price as the store formats it for display, e.g. "$4.99". */
    @JvmStatic
    fun formatPrice(details: ProductDetails): String =
        details.oneTimePurchaseOfferDetails?.formattedPrice ?: phase(details)?.formattedPrice ?: ""
}
