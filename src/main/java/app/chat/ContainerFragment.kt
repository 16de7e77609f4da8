package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.sheet.InjectedBottomSheetFragment
import com.lanvirix.android.mathsolver.databinding.ContainerBinding
import extensions.onClick

/**
 * Bottom sheet whose background tap and ask-expert button both close it; the close icon closes it
 * only through the background.
 */
class ContainerFragment : InjectedBottomSheetFragment() {

    lateinit var binding: ContainerBinding

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ContainerBinding.inflate(inflater, container, false).let {
        // Kept for onViewCreated, which runs after this; reading the lateinit binding before it is
        // set throws.
        binding = it
        it.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            viewRoot.onClick { dismiss() }
            // Swallows clicks so they do not reach the root, which closes the sheet
            ivClose.setOnClickListener(null)
            viewAskExpert.onClick { dismiss() }
        }
    }

}
