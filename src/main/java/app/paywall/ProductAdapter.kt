/*
 * Shows Play product details as selectable rows, preferring names, descriptions and the best badge
 * from the matching PaywallProduct entry. Each row shows Play's formatted price as subtitle and a
 * price computed from the micro amount divided by the entry's miniUnit. Selection lives in
 * selectedIndex, which binding compares with each row's position.
 */
package app.paywall

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.PaywallProduct
import com.android.billingclient.api.ProductDetails
import com.lanvirix.android.mathsolver.databinding.ItemProductBinding
import np.NPFog
import java.text.NumberFormat
import java.util.Currency

class ProductAdapter(val products: List<ProductDetails>, val productInfos: List<PaywallProduct>?) : RecyclerView.Adapter<ProductViewHolder>() {
    /**
     * -1 means no row is selected.
     */
    var selectedIndex = -1
    var previousIndex = -1
    var onSelectionChanged: (Int) -> Unit = {}
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = products[position]
        // Entries are matched by productId; a null list or no match falls back to Play's name and
        // description.
        val productInfo = productInfos?.firstOrNull { it.productId == product.productId }
        holder.binding.name.text = productInfo?.name ?: product.name
        val modifyPrice = product.productType == "inapp"
        // One-time products use their single offer; subscriptions use the last pricing phase of
        // the first offer, passing over any earlier phase in that offer.
        holder.binding.subtitle.text = if (modifyPrice) product.oneTimePurchaseOfferDetails?.formattedPrice else product.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()?.formattedPrice
        holder.binding.description.text = productInfo?.desc ?: product.description
        val currencyFormat = NumberFormat.getCurrencyInstance()
        currencyFormat.maximumFractionDigits = 2
        val currencyCode =  if (modifyPrice) product.oneTimePurchaseOfferDetails?.priceCurrencyCode else product.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()?.priceCurrencyCode ?: ""
        currencyFormat.currency = Currency.getInstance(currencyCode)
        val priceAmountMicros = if (modifyPrice) product.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L else product.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()?.priceAmountMicros ?: 0L
        // Micros are millionths, so 4_990_000 gives 4.99.
        val price = priceAmountMicros / 1_000_000f
        val minorUnit = productInfo?.miniUnit ?: 1
        // Dividing by miniUnit, for example 59.88 with miniUnit 12, shows 4.99; without an entry
        // the divisor is 1.
        val formattedPrice = currencyFormat.format(price / minorUnit)
        holder.binding.price.text = formattedPrice

        holder.binding.container.isSelected = selectedIndex == holder.bindingAdapterPosition
        holder.binding.badge.visibility = if (productInfo?.isBest == true) View.VISIBLE else View.INVISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(NPFog.d(2135187677), parent, false)
        val binding = ItemProductBinding.bind(v)
        return ProductViewHolder(this, binding)
    }

    override fun getItemCount(): Int {
        return products.size
    }
}
