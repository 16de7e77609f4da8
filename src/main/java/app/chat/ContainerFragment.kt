package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.sheet.InjectedBottomSheetFragment
import app.util.onClick
import com.lanvirix.android.mathsolver.databinding.ContainerBinding

/**
 * Bottom sheet whose background tap closes it and whose ask-expert button opens the tutor (after
 * the paywall, see ActionHandler); the close icon closes it only through the background.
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
            viewRoot.onClick(ActionHandler(this@ContainerFragment, 0))
            // Leaves clicks to fall through to the root, which closes the sheet
            ivClose.setOnClickListener(null)
            ivClose.isClickable = false
            viewAskExpert.onClick(ActionHandler(this@ContainerFragment, 1))
        }
    }

}
