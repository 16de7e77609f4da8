/*
 * Shows an upgrade dialog inside a PaywallFragment and reads the primary offer, the upsell offer
 * and the paywall config from that parent. onCreateView inflates the binding, and onViewCreated
 * then fills it in. The continue button names the primary offer, and the subtitle and price hint
 * describe the upsell. The hint uses a per-unit price when the upsell has pricing phases and falls
 * back to PriceFormatter otherwise. The close button dismisses the dialog, and the two action
 * buttons hand their offer to PaywallClickListener.
 */
package app.paywall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.billing.PriceFormatter
import app.util.setOnSafeClickListener
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.DialogUpgradeBinding
import java.text.NumberFormat
import java.util.Currency

class UpgradeDialogFragment() : DialogFragment() {

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: DialogUpgradeBinding

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogUpgradeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When the parent is not a PaywallFragment, both offers stay null and every button click
        // does nothing.
        val callback = parentFragment as? PaywallFragment

        val primaryOffer = callback?.primaryOffer
        val upSaleOffer = callback?.upSaleOffer

        // Update UI with offer details if available
        if (primaryOffer != null) {
            binding.btnContinue.text = getString(R.string.upgrade_primary_solution, primaryOffer.name)
        }

        if (upSaleOffer != null) {
            binding.subtitle.text = getString(R.string.upgrade_upsell, upSaleOffer.name)
            
            // Price per unit, taken from the last pricing phase of the first offer
            val offer = upSaleOffer.subscriptionOfferDetails?.firstOrNull()
            val pricingPhases = offer?.pricingPhases?.pricingPhaseList
            if (!pricingPhases.isNullOrEmpty()) {
                val finalPhase = pricingPhases.last()
                val currencyCode = finalPhase?.priceCurrencyCode
                // Missing micros count as zero, which then formats as a zero price.
                val priceMicros = finalPhase?.priceAmountMicros ?: 0L
                
                // Get total unit sale from the paywall config
                val product = callback?.paywallConfig?.products?.find {
                    it.productId == primaryOffer?.productId
                }
                val unitsInOffer = product?.totalUnitSale ?: 1
                
                // Micros are millionths of the currency unit, so 9_990_000 micros over 3 units
                // gives 9.99 / 3 = 3.33.
                val pricePerUnit = (priceMicros / 1_000_000f) / unitsInOffer
                
                val currencyFormat = NumberFormat.getCurrencyInstance().apply {
                    maximumFractionDigits = 2
                    this.currency = Currency.getInstance(currencyCode)
                }
                val formattedPricePerUnit = currencyFormat.format(pricePerUnit)
                
                val productForHint = primaryOffer

                binding.price.text = getString(R.string.upgrade_price_hint, formattedPricePerUnit, productForHint?.name)
            } else {
                // Without pricing phases the whole upsell price is shown, and the hint names the
                // upsell rather than the primary offer.
                binding.price.text = getString(R.string.upgrade_price_hint, PriceFormatter.formatPrice(upSaleOffer), upSaleOffer.name)
            }
        }

        binding.imgClose.setOnSafeClickListener {
            dismiss()
        }

        // The upgrade button buys the upsell offer, continue the offer first chosen.
        binding.btnUpgrade.setOnSafeClickListener(PaywallClickListener(this, upSaleOffer, 1))

        binding.btnContinue.setOnSafeClickListener(PaywallClickListener(this, primaryOffer, 0))
    }

}
