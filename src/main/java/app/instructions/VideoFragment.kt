package app.instructions

import android.os.Bundle
import android.view.View
import app.database3.LambdaFunction
import app.model.Instruction
import app.ui.sheet.BaseViewModel
import app.utils.setClickListener
import app.viewbinding.viewBinding

class VideoFragment : BaseVideoFragment() {
    val binding by viewBinding(this, VideoBinder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the "instruction" argument, the title and video stay empty, but the back button
        // still works.
        arguments?.getParcelable<Instruction>("instruction")?.let { instruction ->
            binding.tvTitle.text = instruction.title
            binding.videoWebView.apply {
                with(settings) {
                    // Turned on before loading so the page's scripts run.
                    javaScriptEnabled = true
                }
                loadUrl("https://www.youtube.com/embed/${instruction.videoId}")
            }
        }
        binding.imgBack.setClickListener(LambdaFunction(7, this))
    }

    override fun getViewModel(): BaseViewModel? = null
}
