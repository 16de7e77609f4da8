/*
 * A transparent WebView that shows math either from a formula string or from a remote math-view
 * page. A formula is typeset by MathJax inside an HTML page built on the device. Setting formula
 * rebuilds that page and loads it at once. latexCenter chooses between a centered, wrapping layout
 * and a plain one, so it has to be set before formula. loadMathView instead loads a page addressed
 * by id, result index, step number and type.
 */
package com.lanvirix.android.mathsolver.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import org.json.JSONObject

class MathStepView(
    context: Context,
    attrs: AttributeSet?
) : WebView(context, attrs) {

    init {
        // false clears only the in-memory cache and keeps the disk files.
        clearCache(false)
        // The transparent background lets the host layout show behind the formula.
        setBackgroundColor(Color.TRANSPARENT)
        // A plain WebViewClient keeps every navigation inside this view.
        webViewClient = WebViewClient()
        with(settings) {
            // Both pages need JavaScript: their script fills the element and starts MathJax
            // typesetting.
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            allowContentAccess = true
            // Pins text zoom at 100 percent, so text scaling does not resize the formula.
            textZoom = 100
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
    }

    /**
     * Each assignment rebuilds and reloads the page, even when the value is unchanged.
     * JSONObject.quote turns the value into a JavaScript string literal, so quotes, backslashes
     * and newlines survive; e.g. x"y becomes "x\"y". Both pages set it as innerText and let
     * MathJax typeset dollar-sign or \( \) inline math inside it.
     */
    var formula = ""
        set(value) {
            field = value
            // latexCenter is read only here, so changing it has no effect until formula is set
            // again.
            val html = if (latexCenter) {
                """
        <!DOCTYPE html>
        <html lang="en">
        <head>
          <meta charset="UTF-8" />
          <meta name="viewport" content="width=device-width, initial-scale=1.0" />
          <title>Render Function</title>
          <style>
            html, body { height: 100%; margin: 0; }
            body {
              display: flex;
              justify-content: center;
              align-items: center;
              padding-left: 8px;
              padding-right: 8px;
              box-sizing: border-box;
              background: transparent;
            }

            .container {
              width: 100%;
              display: flex;
              justify-content: center;
              align-items: center;
            }

            /* giới hạn chiều ngang và cho phép wrap */
            #mathFunction {
              display: block;
              max-width: calc(100% - 8px);
              box-sizing: border-box;
              white-space: normal !important;      /* quan trọng: cho phép xuống dòng */
              overflow-wrap: anywhere !important;  /* break ở bất kỳ đâu nếu cần */
              word-break: break-word !important;   /* fallback để break */
              -ms-word-break: break-all;
              text-align: center;
              padding: 0;
            }

            /* MathJax đôi khi sinh .MathJax hoặc .MathJax_Display hoặc inline-block elements */
            .MathJax, .MathJax_Display, .MathJax .mjx-mrow, .MathJax .mjx-itable {
              white-space: normal !important;
              display: inline !important;
              overflow-wrap: anywhere !important;
              word-break: break-word !important;
            }

            /* xử lý MathJax display: nếu vẫn cần block behavior, cho phép wrap */
            #mathFunction > .MathJax_Display {
              margin: 0 auto !important;
              width: auto !important;
              text-align: center;
              white-space: normal !important;
              overflow-wrap: anywhere !important;
              word-break: break-word !important;
            }
          </style>

          <!-- MathJax (sử dụng CDN v2) -->
          <script type="text/javascript" async
            src="https://cdnjs.cloudflare.com/ajax/libs/mathjax/2.7.7/MathJax.js?config=TeX-MML-AM_CHTML">
          </script>

          <script type="text/x-mathjax-config">
            MathJax.Hub.Config({
              tex2jax: { inlineMath: [['$','$'], ['\\(','\\)']] }
            });
          </script>
        </head>
        <body>
          <div class="container">
            <div id="mathFunction" class="math-center"></div>
          </div>

          <script>
            const responseData = {
              functionString: ${JSONObject.quote(value)}
            };

            function renderFunction() {
              const mathFunctionElement = document.getElementById("mathFunction");
              const functionString = responseData.functionString || "";

              // innerText shows the string as text, each newline as a <br>
              mathFunctionElement.innerText = functionString;

              // Typeset bằng MathJax (v2)
              if (window.MathJax && MathJax.Hub && MathJax.Hub.Queue) {
                MathJax.Hub.Queue(["Typeset", MathJax.Hub, mathFunctionElement]);
              } else {
                // fallback: nếu MathJax chưa load, thử lại sau 300ms
                setTimeout(function() {
                  if (window.MathJax && MathJax.Hub && MathJax.Hub.Queue) {
                    MathJax.Hub.Queue(["Typeset", MathJax.Hub, mathFunctionElement]);
                  }
                }, 300);
              }
            }

            document.addEventListener("DOMContentLoaded", renderFunction);
          </script>
        </body>
        </html>
    """.trimIndent()
            } else {
                """<!DOCTYPE html>
<html lang="en">
<head>
    <meta charset="UTF-8">
    <meta name="viewport" content="width=device-width, initial-scale=1.0">
    <title>Render Function</title>
    <!-- Include MathJax script -->
    <script type="text/javascript" async
        src="https://cdnjs.cloudflare.com/ajax/libs/mathjax/2.7.7/MathJax.js?config=TeX-MML-AM_CHTML">
    </script>
    <!-- MathJax configuration -->
    <script type="text/x-mathjax-config">
        MathJax.Hub.Config({
            tex2jax: { inlineMath: [['$', '$'], ['\\(', '\\)']] }
        });
    </script>
</head>
<body>
    <div id="mathFunction"></div>
    <!-- JavaScript to format and render the function -->
    <script>
        // Response data containing the function string
        const responseData = {
            functionString:${JSONObject.quote(value)}        };
        // Function to format and render the function string
        function renderFunction() {
            const mathFunctionElement = document.getElementById("mathFunction");
            const functionString = responseData.functionString;
        // Tách dòng bằng kí tự "\n" và tạo thành các dòng mới
const htmlString = functionString
            // Use MathJax to render the math function
            mathFunctionElement.innerText = htmlString;
            MathJax.Hub.Queue(["Typeset", MathJax.Hub, mathFunctionElement]);
        }
        // Call the renderFunction function when the document is ready
        document.addEventListener("DOMContentLoaded", renderFunction);
    </script>
</body>
</html>"""
            }
            // MathJax is fetched from a CDN, so typesetting needs network access. The centered
            // page retries once after 300 ms if MathJax has not loaded when the DOM is ready.
            loadDataWithBaseURL("", html, "text/html", "utf-8", "")
        }

    /**
     * true picks the centered page, which wraps long expressions inside the view width.
     */
    internal var latexCenter = false

    /**
     * Values go into the query unencoded, and a null stepNumber or type appears as the text null.
     */
    fun loadMathView(id: String, resultIndex: Int, stepNumber: Int?, type: String?) {
        val url = "https://math-webapp.vendor.example/math-view?id=$id&type=$type&resultIndex=$resultIndex&stepNumber=$stepNumber"
        loadUrl(url)
    }
}
