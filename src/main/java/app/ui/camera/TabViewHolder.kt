package app.ui.camera

import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ActionDispatcher
import com.lanvirix.android.mathsolver.databinding.ItemTabBinding as ActivitySplashBinding
import app.ui3.ViewHolderBase
import app.view.runWhenLaidOut

internal class TabViewHolder(val adapter: TabAdapter, val binding: ActivitySplashBinding) : ViewHolderBase(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }

    init {
        val layout = binding.viewRoot as ConstraintLayout
        // Deferred until the root has been laid out, so ActionDispatcher runs against measured
        // sizes.
        layout.runWhenLaidOut(action = ActionDispatcher(16, adapter, this))
    }
}
