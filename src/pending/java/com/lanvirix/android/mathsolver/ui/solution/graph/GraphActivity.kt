/*
 * Displays one math result passed in the launching intent under the "math_result" key. setupViews
 * splits the result's ascii form at its first "=" into the two formula views, and shows the
 * simplified form as HTML built by QuickMathParser in the WebView. If the extra is missing,
 * nothing is drawn and only the back button is wired. A StringIndexOutOfBoundsException while
 * filling the views makes it show the simplified text instead, with a toast.
 */
package com.lanvirix.android.mathsolver.ui.solution.graph

import android.os.Build
import android.os.Parcelable
import android.widget.FrameLayout
import android.widget.Toast

import com.lanvirix.android.mathsolver.ui.base.BaseActivity

import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.ActivityGraphBinding

import dagger.hilt.android.AndroidEntryPoint

import app.model.MathResult

import parser.QuickMathParser

import util.cutoutExtension
import app.util.setOnSafeClickListener
import app.util.viewBinding

@AndroidEntryPoint
class GraphActivity : BaseActivity(R.layout.activity_graph){
    private val binding by viewBinding(ActivityGraphBinding::bind)
    /**
     * Gives the base class the viewAds frame from the binding.
     */
    override val containerLayout: FrameLayout get() = binding.viewAds
    override fun setupViews() {
        val viewRoot = binding.viewRoot
        val viewMath = binding.viewMath
        val viewResult = binding.viewResult
        val ivBack = binding.imgBack
        val webView = binding.webView

        viewRoot.cutoutExtension()

        // The typed getParcelableExtra overload exists only from API 33, so older releases use the
        // untyped call and a safe cast.
        val mMathResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("math_result", MathResult::class.java)
        } else {
            // as? yields null when the extra is absent or is some other Parcelable, and then the
            // whole display block is skipped.
            intent.getParcelableExtra<Parcelable>("math_result") as? MathResult
        }

        if (mMathResult != null) {
            // A failure here falls back to showing the simplified form
            try {
                val asciiMath = mMathResult.asciiMath
                // "x+1=3" gives "x+1" and "3". With no "=" the whole text goes left and the right
                // side is empty. A null asciiMath leaves both sides empty.
                val mathNonEqual = asciiMath?.substringBefore("=")?.trim()
                // Only the first "=" splits the text, so "a=b=c" puts "a" on the left and "b=c" on
                // the right.
                val mathEqual = asciiMath?.substringAfter("=", "")?.trim()

                viewMath.formula = mathNonEqual ?: ""
                viewResult.formula = mathEqual ?: ""

                // These settings are applied before loadDataWithBaseURL so the page loads with
                // them.
                webView.settings.javaScriptEnabled = true
                webView.settings.loadWithOverviewMode = true
                webView.settings.useWideViewPort = true

                val mathSimpleWeb = mMathResult.simplyMath?.let {
                    QuickMathParser.parseMathToWeb(
                        it
                    )
                }
                // A null simplyMath loads an empty HTML document.
                val data = mMathResult.simplyMath?.let { QuickMathParser.parseMathToWeb(it) } ?: ""

                webView.loadDataWithBaseURL("", data, "text/html", "UTF-8", null)
            } catch (e: StringIndexOutOfBoundsException) {
                viewMath.formula = mMathResult.simplyMath ?: ""
                viewResult.formula = ""
                Toast.makeText(
                    this,
                    this.getString(R.string.app_error_message),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        ivBack.setOnSafeClickListener { finish() }
    }
}
