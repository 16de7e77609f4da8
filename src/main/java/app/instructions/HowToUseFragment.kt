package app.instructions

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.flowbinding.bindLoading
import app.flowbinding.bindResult
import app.flows.onData
import app.flows.onError
import app.model.Instruction
import app.ui.sheet.BaseViewModel
import app.utils.applyFlags
import app.utils.setClickListener
import app.viewbinding.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn

class HowToUseFragment : BaseHowToUseFragment() {
    val binding by viewBinding(this, HowToUseBinder)
    private val viewModelLazy: Lazy<HowToUseViewModel> = viewModels()
    /**
     * Shared with the adapter and the click handler. It is filled in place, so both see new data.
     */
    val instructions = ArrayList<Instruction>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewRoot.apply {
            applyFlags(3)
        }
        InstructionAdapter(instructions).apply {
            // Type 1 makes an item click open the video for that position.
            onItemClick = HowToUseClickHandler(this@HowToUseFragment, 1)
        }.let { adapter ->
            binding.instructionsRecyclerView.adapter = adapter
        }
        // Type 0 makes the back button leave the screen.
        binding.imgBack.setClickListener(HowToUseClickHandler(
            this, 0))

        val viewModel = viewModelLazy.value
        // Fetched on IO. Collection runs in lifecycleScope, so it is cancelled when the fragment
        // is destroyed.
        viewModel.networkRepository.getInstructions()
            .flowOn(Dispatchers.IO)
            .bindLoading(viewModel)
            .bindResult(viewModel)
            .onData { data ->
                instructions.clear()
                // Replaces rather than appends, so a repeated emission does not duplicate rows.
                instructions.addAll(data)
                // The contents change wholesale, so the whole list is redrawn.
                binding.instructionsRecyclerView.adapter?.notifyDataSetChanged()
            }
            .onError { error ->
                showError(binding.root, error.message)
            }
            .launchIn(lifecycleScope)
    }

    override fun getViewModel(): BaseViewModel = viewModelLazy.value
}
