/*
 * Casts the root view to WebView, throwing if it is not one, and uses it for both binding fields.
 */
package app.calculator2

import android.view.View
import android.webkit.WebView
import com.lanvirix.android.mathsolver.databinding.FragmentCalculatorTypeBinding

val CalculatorBindingFactory: (View) -> FragmentCalculatorTypeBinding = {
    val webView = it as WebView
    FragmentCalculatorTypeBinding(webView, webView)
}
