/*
 * Shows the user's history and bookmarked items in one list, switching between two tabs from the
 * view model's state flow of (tab, list) pairs. A row click logs an analytics event, stores the
 * row's id in selectedItemId and opens the solution screen. When the stored auth token is empty,
 * the invite screen opens first and its result then opens the solution. The selected id survives
 * recreation through the saved-instance bundle, and confirm dialogs that come back with the child
 * fragment manager get their listeners rebuilt from their "history_action" argument. Header
 * buttons send their list position to HistoryActionHandler, and the same index is how dialog
 * actions are rebuilt.
 */
package app.history

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsParam
import app.auth.FragmentViewBindingProperty
import app.database3.LambdaFunction
import app.history2.HistoryEvent
import app.ui.sheet.AppFragment
import app.ui.sheet.BaseViewModel
import app.models.AnalyticsLogger
import app.network.launchActivityForResult
import app.ui3.ScrollListener
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.FragmentHistoryBinding
import com.lanvirix.android.mathsolver.ui.auth.InviteActivity
import com.lanvirix.android.mathsolver.ui.main.MainActivity
import com.lanvirix.android.mathsolver.ui.solution.SolutionActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import rating.RatingDialogFragment

class HistoryFragment : AppFragment(R.layout.fragment_history) {
    companion object {
        fun newInstance() = HistoryFragment()
    }

    val binding: FragmentHistoryBinding by FragmentViewBindingProperty(this, FragmentHistoryBinder) {}

    val viewModel: BookmarkViewModel by viewModels()
    lateinit var adapter: HistoryAdapter
    /**
     * Empty until a row is clicked or a saved value is restored. It is a field rather than a local
     * because openSelectedSolution can run later, from the invite result callback, and must still
     * see the clicked id.
     */
    var selectedItemId = ""

    override fun getBaseViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * Runs on every resume, including the return from the solution or invite screens, so the view
     * event for the current tab is logged again each time.
     */
    override fun onResume() {
        super.onResume()
        val event = if (viewModel.sortMode.value == HistoryTab.HISTORY) {
            HistoryEvent.HISTORY_TAB_VIEWED
        } else {
            HistoryEvent.HISTORY_FAVORITE_VIEWED
        }

        viewModel.historyTrackingManager.historyTrackingService.logEvent(
            event,
            AnalyticsLogger.buildParams(
                AnalyticsParam.USER_TYPE to viewModel.historyTrackingManager.currentUserType.userType.value,
                AnalyticsParam.IS_AUTHEN to viewModel.historyTrackingManager.currentUserType.isAuthentication.value
            )
        )
    }

    /**
     * The result code and data are ignored, so the selected solution opens whatever the invite
     * screen returns, including when the user backs out. Launchers are registered as property
     * initializers because registration has to happen before the fragment is started.
     */
    private val inviteLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        openSelectedSolution()
    }

    /**
     * The solution screen returns the solution's id and bookmark flag; the row takes the flag.
     */
    private val solutionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HistoryResultHandler(this, 0))


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read back in onViewCreated.
        outState.putString("selected_item_id", selectedItemId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key leaves the default empty id in place.
        savedInstanceState?.getString("selected_item_id")?.let { selectedItemId = it }
        // A confirm dialog restored with this fragment gets its actions back from its arguments.
        childFragmentManager.fragments.filterIsInstance<RatingDialogFragment>().forEach { dialog ->
            val action = HistorySyncAction(this, dialog.requireArguments().getInt("history_action"))
            // Listener lambdas are not kept in the arguments bundle, so after recreation they are
            // null until reassigned here. The int was written by showConfirmDialog under the same
            // key.
            dialog.primaryActionListener = { dialog.dismiss(); action() }
            dialog.secondaryActionListener = { dialog.dismiss() }
        }

        with(binding) {
            imgEdit.isVisible = true
            // The state collector below later decides which header group is shown. The click list
            // that follows wires handlers by position: imgEdit gets 0, tvCancel 1, tvDeselect 2,
            // and so on up to tvBookmark 6. Reordering that list changes what each button does.
            tvCancel.isVisible = true
            // The numbers pick the branch in HistoryActionHandler.
            listOf(imgEdit, tvCancel, tvDeselect, tvClear, tvDeleteAll, tvHistory, tvBookmark)
                .forEachIndexed { caseIndex, button ->
                    button.setOnClickListener(HistoryActionHandler(this@HistoryFragment, caseIndex)::invoke)
                }

            rcvHistories.addOnScrollListener(ScrollListener(1, this@HistoryFragment))
            // The adapter is assigned before the state collector starts, because the collector
            // reads and changes its selectionMode and bookmarkEnabled flags.
            adapter = HistoryAdapter(
                onItemClicked = { item: String ->
                    val trackManager = viewModel.historyTrackingManager
                    if (viewModel.sortMode.value == HistoryTab.HISTORY) {
                        // Only the event name depends on the tab. Both branches send the same
                        // user-type and authentication parameters.
                        trackManager.historyTrackingService.logEvent(
                            HistoryEvent.HISTORY_DETAIL_VIEWED,
                            AnalyticsLogger.buildParams(
                                AnalyticsParam.USER_TYPE to trackManager.currentUserType.userType.value,
                                AnalyticsParam.IS_AUTHEN to trackManager.currentUserType.isAuthentication.value
                            )
                        )
                    } else {
                        trackManager.historyTrackingService.logEvent(
                            HistoryEvent.HISTORY_FAVORITE_DETAIL_VIEWED,
                            AnalyticsLogger.buildParams(
                                AnalyticsParam.USER_TYPE to trackManager.currentUserType.userType.value,
                                AnalyticsParam.IS_AUTHEN to trackManager.currentUserType.isAuthentication.value
                            )
                        )
                    }
                    selectedItemId = item
                    if (viewModel.localRepository.authToken.isEmpty()) {
                        // selectedItemId is already set at this point, so inviteLauncher's
                        // callback can open the same item after the invite screen returns.
                        inviteLauncher.launchActivityForResult(requireActivity(), InviteActivity::class.java) {
                            // AuthActivity tracks a sign-in from here as the HISTORY placement.
                            putString("from_screen", "HistoryFragment")
                        }
                    } else {
                        openSelectedSolution()
                    }

                },
                onItemSelected = { solutionId: String ->
                    viewModel.toggleSelection(solutionId)
                },
                onItemBookmarkToggled = { solutionId: String ->
                    viewModel.removeBookmark(solutionId) {
                        // Runs only through removeBookmark's callback. It builds a
                        // HistoryRedoPopup for the removed id and invokes it at once.
                        HistoryRedoPopup(this@HistoryFragment, solutionId, 0)()
                    }
                }
            )
            rcvHistories.adapter = adapter

            // Each emission is a pair: first the tab, then a nullable list. Collection is tied to
            // the view lifecycle scope, so it stops when the view is destroyed and binding is
            // never read after that.
            viewModel.state
                .onEach { screenState ->
                    val mode = screenState.first
                    val histories = screenState.second
                    // A null list leaves the whole screen as it was, including tab highlights and
                    // visibility.
                    if (histories != null) {
                        binding.tvHistory.isSelected = mode == HistoryTab.HISTORY
                        binding.tvBookmark.isSelected = mode != HistoryTab.HISTORY

                        // The adapter flags are not part of the submitted list, so
                        // notifyDataSetChanged below forces rows to rebind to a new flag even when
                        // the list content is unchanged.
                        adapter.submitList(histories)
                        when (mode) {
                            HistoryTab.HISTORY -> {

                                adapter.bookmarkEnabled = false
                                adapter.notifyDataSetChanged()
                                // In selection mode the edit group replaces the initial group.
                                // isInvisible keeps the initial group's space in the layout, while
                                // isGone collapses the edit group.
                                if (adapter.selectionMode) {
                                    binding.groupEdit.isVisible = true
                                    binding.groupInit.isInvisible = true
                                } else {
                                    binding.groupInit.isVisible = true
                                    binding.groupEdit.isGone = true
                                }

                                // An empty history forces selection mode off and hides both header
                                // groups, leaving nothing to edit. The MainActivity cast gives
                                // null under any other host, so the tab-layout call is skipped
                                // there.
                                if (histories.isEmpty()) {
                                    adapter.selectionMode = false
                                    adapter.notifyDataSetChanged()
                                    updateEmptyState(
                                        binding,
                                        tab = mode
                                    )

                                    binding.groupInit.isInvisible = true
                                    binding.groupEdit.isGone = true
                                    (activity as? MainActivity)?.setTabLayoutVisible(true)

                                    binding.viewGroupEmpty.isVisible = true
                                    binding.rcvHistories.isGone = true

                                } else {
                                    binding.viewGroupEmpty.isGone = true
                                    binding.rcvHistories.isVisible = true

                                }

                            }

                            // The bookmark tab always leaves selection mode and hides both header
                            // groups, whatever the list holds. Only the empty view and the list
                            // swap depending on emptiness.
                            HistoryTab.BOOKMARK -> {
                                adapter.selectionMode = false
                                adapter.notifyDataSetChanged()

                                adapter.bookmarkEnabled = true
                                adapter.notifyDataSetChanged()
                                binding.groupInit.isInvisible = true
                                binding.groupEdit.isGone = true
                                (activity as? MainActivity)?.setTabLayoutVisible(true)
                                if (histories.isEmpty()) {
                                    updateEmptyState(
                                        binding,
                                        tab = mode
                                    )
                                    binding.viewGroupEmpty.isVisible = true
                                    binding.rcvHistories.isGone = true
                                } else {
                                    binding.viewGroupEmpty.isGone = true
                                    binding.rcvHistories.isVisible = true

                                }
                            }
                        }
                    }

                }
                .launchIn(viewLifecycleOwner.lifecycleScope)

        }
    }

    /**
     * Any tab other than HISTORY gets the bookmark image and strings. The caller still sets
     * viewGroupEmpty and rcvHistories visibility itself.
     */
    fun updateEmptyState(binding: FragmentHistoryBinding, tab: HistoryTab) {
        if (tab == HistoryTab.HISTORY) {
            binding.imgEmpty.setImageResource(R.drawable.history_empty_history)
            binding.tvEmptyTitle.text = getString(R.string.empty_title_history)
            binding.tvEmptyDescription.text = getString(R.string.empty_description_history)
        } else {
            binding.imgEmpty.setImageResource(R.drawable.history_empty_bookmark)
            binding.tvEmptyTitle.text = getString(R.string.empty_title_bookmark)
            binding.tvEmptyDescription.text = getString(R.string.empty_description_bookmark)
        }
    }


    /**
     * Called from a row click when an auth token is present and from the invite result. Both paths
     * rely on selectedItemId having been set just before.
     */
    fun openSelectedSolution() {
        // Throws NoSuchElementException when no history item has the selected id
        val solution = viewModel.findSolution(selectedItemId)
        val currentActivity = requireActivity()
        // SolutionActivity reads the stored result as "math_result", flagged "from_history".
        solutionLauncher.launchActivityForResult(currentActivity, SolutionActivity::class.java) {
            // The launch bundle is filled by invoking LambdaFunction, built with 5 and the found
            // solution, on that bundle.
            LambdaFunction(5, solution).invoke(this)
        }
    }


    /**
     * The argument keys below must match what RatingDialogFragment reads. Both actions close the
     * dialog; only the primary one then runs the collector.
     */
    fun showConfirmDialog(collector: HistorySyncAction) {
        RatingDialogFragment().apply {
            val title = this@HistoryFragment.getString(R.string.history_dialog_title_select)
            val des = this@HistoryFragment.getString(R.string.history_dialog_description_select)
            val primary = this@HistoryFragment.getString(R.string.history_dialog_ok_select)
            val second = this@HistoryFragment.getString(R.string.history_dialog_cancel_select)
            val args = Bundle().apply {
                putString("title", title)
                putString("description", des)
                putString("primary_action", primary)
                putString("secondary_action", second)
                // The caseIndex is stored so that onViewCreated can rebuild the same
                // HistorySyncAction after recreation, when the lambdas set below are gone.
                putInt("history_action", collector.caseIndex)
            }
            // Arguments are attached before show so the dialog reads them when it is created and
            // the fragment manager can restore them later.
            setArguments(args)
            primaryActionListener = {
                dismiss()
                collector()
            }
            // Cancel only closes the dialog. The dialog is shown with a null tag, which is why
            // onViewCreated finds restored dialogs by type instead of by tag.
            secondaryActionListener = { dismiss() }
        }.show(childFragmentManager, null)
    }


}
