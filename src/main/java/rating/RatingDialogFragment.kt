/*
 * Shows a full-width dialog whose title, description and one or two action labels come from the
 * fragment arguments, and sends clicks on the action views to two optional callbacks. Each time
 * its view is created, it raises a "show_rating_counter" preference kept in the review view
 * model's repository. The reviewDialog factory fills both the arguments and the listeners. If the
 * fragment is recreated without listeners, the "review_actions" flag lets onViewCreated rebuild
 * them. The dialog can be cancelled, including by touching outside it.
 */
package rating

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.ui.sheet.FullWidthDialogFragment
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.DialogRatingBinding
import review.ReviewActionClickListener
import review.ReviewViewModel

internal class RatingDialogFragment : FullWidthDialogFragment(2131558484) {
    // Not a Hilt entry point: the view model comes from the host activity's Hilt factory.
    val viewModel: ReviewViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    /**
     * These are plain properties that are not saved in the arguments, so they are null after
     * recreation unless onViewCreated restores them. A click while a listener is null does
     * nothing.
     */
    var primaryActionListener: (() -> Unit)? = null
    var secondaryActionListener: (() -> Unit)? = null

    // bindings
    lateinit var binding: DialogRatingBinding

    // textProviders
    private val titleText by lazy { arguments?.getString("title").orEmpty() }
    private val descriptionText by lazy { arguments?.getString("description").orEmpty() }
    private val primaryActionText by lazy { arguments?.getString("primary_action") }
    /**
     * When this is null, onViewCreated leaves the separator and the secondary action view as the
     * layout defines them.
     */
    private val secondaryActionText by lazy { arguments?.getString("secondary_action") }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogRatingBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // counts how often the rating dialog has been shown
        val preferences = viewModel.localRepository.preferences
        // A missing key counts as 0, so the first showing stores 1; a stored 2 becomes 3.
        val counter = preferences.getInt("show_rating_counter", 0) + 1
        // commit writes the change synchronously, unlike apply.
        preferences.edit().putInt("show_rating_counter", counter).commit()
        // A recreated review dialog restores its own listeners from the arguments.
        if (arguments?.getBoolean("review_actions") == true && primaryActionListener == null) {
            primaryActionListener = ReviewActionClickListener(this, 1)
            secondaryActionListener = ReviewActionClickListener(this, 0)
        }
        binding.run {
            tvTitle.text = titleText
            tvDescription.text = descriptionText
            tvPrimaryAction.text = primaryActionText
            secondaryActionText?.let { secondaryText ->
                viewSeparator2.isVisible = true
                tvSecondaryAction.isVisible = true
                tvSecondaryAction.text = secondaryText
            }
            // The lambdas read the listener properties at click time, so listeners assigned after
            // this point still take effect.
            tvPrimaryAction.setOnClickListener { primaryActionListener?.invoke() }
            tvSecondaryAction.setOnClickListener { secondaryActionListener?.invoke() }
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // The qualified this targets the fragment, because inside apply the receiver is the
            // Dialog.
            this@RatingDialogFragment.isCancelable = true
            setCanceledOnTouchOutside(true)
        }

    companion object {
        /**
         * The camera screen's own review prompt: "rate" opens the store listing, "later" skips;
         * both are logged and close the dialog.
         */
        fun reviewDialog(context: Context) = RatingDialogFragment().apply {
            arguments = bundleOf(
                "title" to context.getString(R.string.review_dialog_title),
                "description" to context.getString(R.string.review_dialog_description),
                "primary_action" to context.getString(R.string.review_dialog_rate),
                "secondary_action" to context.getString(R.string.review_dialog_later),
                "review_actions" to true,
            )
            // This uses the same pairing as the restore path in onViewCreated: 1 for the primary
            // action and 0 for the secondary.
            primaryActionListener = ReviewActionClickListener(this, 1)
            secondaryActionListener = ReviewActionClickListener(this, 0)
        }
    }
}
