/*
 * Builds a FragmentVideoBinding from the inflated video screen by looking up, in order, the back
 * button, title, top layout and WebView; the root must be a ConstraintLayout. The first view that
 * is absent stops the chain, and because id is reassigned before each lookup, the
 * NullPointerException names exactly that resource.
 */
package app.instructions

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.FragmentVideoBinding

object VideoBinder : Function1<View, FragmentVideoBinding> {

    override fun invoke(p1: View): FragmentVideoBinding {
        var id = R.id.imgBack
        val imgBack = ViewBindings.findChildViewById<AppCompatImageButton>(p1, id)
        if (imgBack != null) {
            id = R.id.tvTitle
            val tvTitle1 = ViewBindings.findChildViewById<TextView>(p1, id)
            if (tvTitle1 != null) {
                id = R.id.topLayout
                val topLayout1 = ViewBindings.findChildViewById<View>(p1, id)
                if (topLayout1 != null) {
                    id = R.id.videoWebView
                    val videoWebView1 = ViewBindings.findChildViewById<WebView>(p1, id)
                    if (videoWebView1 != null) {
                        return FragmentVideoBinding(
                            p1 as ConstraintLayout, imgBack,
                            tvTitle1, topLayout1, videoWebView1
                        )
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into a
        // readable resource name.
        throw NullPointerException("Missing required view with ID: ".plus(p1.resources.getResourceName(id)))
    }
}
