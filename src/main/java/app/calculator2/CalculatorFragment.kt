/*
 * Hosts the calculator page in a WebView: when the view is created, it configures the WebView,
 * installs the client and JavaScript bridge, then loads the bundled keyboard page.
 */
package app.calculator2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.auth.viewBinding
import app.calculator.CalculatorViewModel
import app.ui.sheet.AppFragment
import app.ui.sheet.BaseViewModel
import com.lanvirix.android.mathsolver.R

class CalculatorFragment : AppFragment(R.layout.fragment_calculator_type) {
    companion object {}
    /**
     * Set by the JavaScript bridge on the first non-empty input, so input tracking fires once per
     * view.
     */
    var hasInput = false
    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so that a recreated view reports its first input again.
        hasInput = false
    }
    private val binding by viewBinding(CalculatorBindingFactory)
    val viewModel: CalculatorViewModel by viewModels()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = binding.webView
        webView.webViewClient = SolveWebViewClient(this, webView)
        webView.settings.loadsImagesAutomatically = true // Enable image loading
        webView.settings.javaScriptEnabled = true // Enable JavaScript
        webView.settings.allowContentAccess = true // Allow content access
        webView.settings.allowFileAccess = true // Allow file access
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        // Registered before loadUrl so the loaded page can reach the bridge as the Android object.
        binding.webView.addJavascriptInterface(MathInputBridge(this), "Android")
        webView.loadUrl("file:///android_asset/MathliveKeyboard/keyboard.html")
    }
    override fun getBaseViewModel(): BaseViewModel? = null
}
