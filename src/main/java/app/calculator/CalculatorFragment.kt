/*
 * Sets up the calculator screen: a view pager whose adapter is built on this fragment's child
 * fragment manager, and a tab bar with two custom tab views. Selecting a tab is handled by
 * CalculatorTabListener, which gets both the binding and this fragment. The back button pops the
 * parent's back stack. checkScanLimit lets the screen run an action only when the view model's
 * scan quota allows it, and otherwise opens the paywall dialog with the same action attached.
 */
package app.calculator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.FragmentCalculatorBinding
import app.auth.viewBinding
import app.scan.PaywallDialogFragment
import app.ui.sheet.AppFragment
import app.ui.sheet.BaseViewModel
import app.util.ViewUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CalculatorFragment : AppFragment(R.layout.fragment_calculator) {

    companion object {

        /**
         * Takes no arguments, so all state comes from the injected view model.
         */
        fun newInstance() = CalculatorFragment()
    }

    /**
     * Bound to the current view, so it is only valid between onViewCreated and the view's
     * destruction.
     */
    private val binding by viewBinding(FragmentCalculatorBinding::bind)

    /**
     * Assigned in onViewCreated, so reading it before the view exists throws.
     */
    private lateinit var calculatorViewPager: ViewLazyInit

    val viewModel: CalculatorViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, including when the fragment returns from the back
        // stack, so a start can be tracked more than once per instance.
        viewModel.calculatorTrackingManager.trackCalculatorStarted()
        with(binding) {
            // Built on childFragmentManager so that the page fragments belong to this fragment.
            calculatorViewPager = ViewLazyInit(childFragmentManager)
            viewPager.adapter = calculatorViewPager
            // The pager keeps up to two pages on each side of the current one alive instead of
            // destroying them.
            viewPager.offscreenPageLimit = 2

            tabCalculator.newTab().apply {
                text = getString(R.string.camera)
                // Inflated without attaching, because the tab adopts the view through customView.
                customView = LayoutInflater.from(this.view.context).inflate(
                    R.layout.layout_for_custom_tab, this.view, false
                )
                tabCalculator.addTab(this)
            }

            tabCalculator.newTab().apply {
                text = getString(R.string.handwrite)
                customView = LayoutInflater.from(this.view.context).inflate(
                    R.layout.layout_for_custom_tab, this.view, false
                )
                tabCalculator.addTab(this)
            }

            // Fill the custom tab views; the first tab starts out selected.
            for (i in 0 until tabCalculator.tabCount) {
                // The tab bar's first child is its internal strip, and its i-th child is the i-th
                // added tab. The `!!` below throws if layout_for_custom_tab lacks tvTitle or
                // ivIcon.
                val tabStrip = tabCalculator.getChildAt(0)
                val tab = (tabStrip as ViewGroup).getChildAt(i)
                val title = tab.findViewById<TextView>(R.id.tvTitle)!!
                val icon = tab.findViewById<ImageView>(R.id.ivIcon)!!
                // Only indexes 0 and 1 are filled, so a third tab would keep an empty custom view.
                if (i == 0) {
                    title.text = getString(R.string.camera)
                    title.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_background))
                    icon.setBackgroundResource(R.drawable.shape_circle_custom_tab)
                } else if (i == 1) {
                    title.text = getString(R.string.handwrite)
                    icon.setBackgroundResource(R.drawable.shape_triangle_custom_tab)
                }
            }

            ViewUtils.setOnClickListener(imgBack) {
                // Pops the back stack this fragment was added to (the scan tab host's), back to the
                // camera.
                parentFragmentManager.popBackStack()
            }

            // Added after both tabs exist, so the automatic selection of the first added tab is
            // not reported to this listener.
            tabCalculator.addOnTabSelectedListener(
                CalculatorTabListener(this, this@CalculatorFragment)
            )
        }
    }

    override fun getBaseViewModel(): BaseViewModel {
        return viewModel
    }

    fun checkScanLimit(callBack: () -> Unit) {
        // A successful check uses up a scan. Otherwise the quota dialog opens: callBack runs after
        // a purchase on the paywall it offers, or after a watched ad that granted a scan
        // (PurchaseFlowAction(0)).
        if (viewModel.counter.tryConsumeScan()) {
            callBack()
        } else {
            PaywallDialogFragment().apply {
                // The paywall's scan-counter action gets the dialog, this fragment and the
                // callback.
                onScanCounterActionRequested = PurchaseFlowAction(this, this@CalculatorFragment, callBack, 0)
            }.show(childFragmentManager, PaywallDialogFragment::class.java.simpleName)
        }
    }

}
