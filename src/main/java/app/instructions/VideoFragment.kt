/*
 * Plays the video of the Instruction passed in its arguments under the key "instruction". It shows
 * the title and loads the YouTube embed page for that video id in a WebView with JavaScript
 * enabled. Without that argument the title and video stay empty. The back button goes through a
 * LambdaFunction, and the screen has no view model.
 */
package app.instructions

import android.os.Bundle
import android.view.View
import app.database3.LambdaFunction
import app.model.Instruction
import app.auth.FragmentViewBindingProperty
import app.ui.sheet.AppFragment
import app.ui.sheet.BaseViewModel
import com.lanvirix.android.mathsolver.R

class VideoFragment : AppFragment(R.layout.fragment_video) {
    val binding by FragmentViewBindingProperty(this, VideoBinder) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getParcelable<Instruction>("instruction")?.let { instruction ->
            binding.tvTitle.text = instruction.title
            binding.videoWebView.apply {
                with(settings) {
                    javaScriptEnabled = true
                }
                loadUrl("https://www.youtube.com/embed/${instruction.videoId}")
            }
        }
        val onBack = LambdaFunction(7, this)
        binding.imgBack.setOnClickListener { onBack(it) }
    }

    override fun getBaseViewModel(): BaseViewModel? = null
}
