/*
 * Shows the list of usage instructions. The binding supplies the back button and RecyclerView, an
 * InstructionAdapter renders the instructions list, and HowToUseClickHandler handles back and item
 * clicks. The list is loaded from the view model's repository as a flow that reports loading state
 * and routes errors through the view model. Each emitted body replaces the list contents and
 * redraws the adapter.
 */
package app.instructions

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.auth.FragmentViewBindingProperty
import app.flow.handleErrors
import app.flow.onEachValue
import app.flow.withLoading
import app.model.Instruction
import app.ui.sheet.AppFragment
import app.ui.sheet.BaseViewModel
import app.util.applyWindowInsets
import com.lanvirix.android.mathsolver.R
import data.network.response.BaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn

class HowToUseFragment : AppFragment(R.layout.fragment_how_to_use) {
    val binding by FragmentViewBindingProperty(this, HowToUseBinder) {}
    private val viewModelLazy: Lazy<HowToUseViewModel> = viewModels()
    /**
     * The adapter and the click handler hold this same list, so it is changed in place and never
     * reassigned; a position the adapter reports indexes straight into it.
     */
    val instructions = ArrayList<Instruction>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewRoot.apply {
            applyWindowInsets(isTop = true, isBottom = true)
        }
        InstructionAdapter(instructions).apply {
            onItemClick = HowToUseClickHandler(this@HowToUseFragment, 1)
        }.let { adapter ->
            binding.instructionsRecyclerView.adapter = adapter
        }
        val onBack = HowToUseClickHandler(this, 0)
        binding.imgBack.setOnClickListener { onBack(it) }

        val viewModel = viewModelLazy.value
        // Fetched on IO. Collection runs in the view's lifecycleScope, so it is cancelled when the
        // view is destroyed.
        // Errors reach the screen through handleErrors: AppFragment shows the view model's errors.
        onEachValue({ body ->
            @Suppress("UNCHECKED_CAST")
            val data = (body as? BaseResponse<*>)?.data as? List<Instruction> ?: emptyList()
            // A body that is not a BaseResponse, or whose data is not a list, yields an empty list
            // and so clears the screen.
            instructions.clear()
            instructions.addAll(data)
            binding.instructionsRecyclerView.adapter?.notifyDataSetChanged()
        }, viewModel.networkRepository.getInstructions()
            .flowOn(Dispatchers.IO)
            .withLoading(viewModel)
            .handleErrors(viewModel))
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun getBaseViewModel(): BaseViewModel = viewModelLazy.value
}
