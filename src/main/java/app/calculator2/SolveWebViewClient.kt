/*
 * Once a page finishes loading, pushes the localized solve label into it through the page's
 * setSolveButtonLabel function.
 */
package app.calculator2

import android.webkit.WebView
import android.webkit.WebViewClient
import org.json.JSONObject
import com.lanvirix.android.mathsolver.R

class SolveWebViewClient(private val fragment: CalculatorFragment, private val webView: WebView) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        val solveButtonTitle = fragment.getString(R.string.solve)
        // quote escapes the label into a JavaScript string literal.
        val jsCommand = "window.setSolveButtonLabel(${JSONObject.quote(solveButtonTitle)});"
        webView.evaluateJavascript(jsCommand, null)
    }
}
