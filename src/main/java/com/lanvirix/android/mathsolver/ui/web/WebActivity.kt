/*
 * Shows one of two fixed web pages, chosen by an int extra in the launching intent, under a title
 * bar with a back button. setupViews sets the title and calls loadPage with the matching address.
 * loadPage configures the shared WebView before loading it, and the back button finishes the
 * activity.
 */
package com.lanvirix.android.mathsolver.ui.web

import android.webkit.WebView
import android.widget.FrameLayout
import com.lanvirix.android.mathsolver.R
import dagger.hilt.android.AndroidEntryPoint
import com.lanvirix.android.mathsolver.databinding.WebBinding
import np.NPFog
import android.webkit.WebViewClient
import app.util.applyWindowInsets
import app.util.onClick
import app.util.viewBinding
import com.lanvirix.android.mathsolver.ui.base.BaseActivity

@AndroidEntryPoint
class WebActivity : BaseActivity(R.layout.activity_webview) {

    val binding: WebBinding by viewBinding(WebBinding::bind)

    override fun setupViews() {
        binding.viewRoot.applyWindowInsets(isTop = true, isBottom = true)
        // support_type 1 opens the terms page; any other value, or a missing intent, opens the privacy policy
        val supportType = intent?.getIntExtra("support_type", 1)
        when (supportType) {
            1 -> {
                binding.title.text = getString(NPFog.d(2136695446))
                loadPage("https://vendor.example/terms")
            }
            else -> {
                binding.title.text = getString(NPFog.d(2136695158))
                loadPage("https://vendor.example/privacy-policy")
            }
        }
        binding.imgBack.onClick {
            finish()
        }
    }

    fun loadPage(url: String) {
        binding.webview.apply {
            // A plain WebViewClient makes link taps load inside this WebView instead of opening
            // another app.
            webViewClient = WebViewClient()
            settings.loadsImagesAutomatically = true
            settings.javaScriptEnabled = true

            scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
            loadUrl(url)
        }
    }

    override val containerLayout: FrameLayout? = null
}
