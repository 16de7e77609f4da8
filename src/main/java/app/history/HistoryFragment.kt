package app.history

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.sheet.BaseViewModel
import app.launch.launchActivity
import app.models.AnalyticsLogger
import app.ui3.ScrollListener
import app.tracking.AnalyticsEvent
import app.tracking.AnalyticsParam
import app.ui.sheet.FullWidthDialogFragment
import app.viewbinding.ViewBindings
import app.views.configure
import app.views.gone
import app.views.invisible
import app.views.onClick
import app.views.visible
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.FragmentHistoryBinding
import com.lanvirix.android.mathsolver.ui.auth.InviteActivity
import com.lanvirix.android.mathsolver.ui.main.MainActivity
import com.lanvirix.android.mathsolver.ui.solution.SolutionActivity
import com.google.android.gms.internal.measurement.V1_2
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.json.JSONException

/**
 * Keeps the tapped item id across the invite round trip, because the solution is opened only after
 * the invite screen returns.
 */
class HistoryFragment : TouchConsumer() {
    companion object {

    }

    val binding: FragmentHistoryBinding by ViewBindings.viewBinding(
        this,
        FragmentHistoryBinding::bind
    )

    val bookmarkViewModel: BookmarkViewModel by viewModels()
    lateinit var adapter: HistoryAdapter
    var selectedItemId = ""

    override fun getViewModel(): BaseViewModel {
        return bookmarkViewModel
    }

    override fun onResume() {
        super.onResume()
        // Any sort mode other than HISTORY is logged as a favorite view.
        val event = if (bookmarkViewModel.sortMode.value == HistoryTab.HISTORY) {
            AnalyticsEvent.HISTORY_TAB_VIEWED
        } else {
            AnalyticsEvent.HISTORY_FAVORITE_VIEWED
        }

        bookmarkViewModel.historyTrackingManager.analyticsLogger.logEvent(
            event,
            AnalyticsLogger.buildParams(
                AnalyticsParam.USER_TYPE to bookmarkViewModel.historyTrackingManager.userState.userType.value,
                AnalyticsParam.IS_AUTHEN to bookmarkViewModel.historyTrackingManager.userState.isAuthentication.value
            )
        )
    }

    /**
     * Runs whatever result code comes back, so cancelling the invite still tries to open the
     * selected solution.
     */
    private val inviteLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        openSelectedSolution()
    }

    /**
     * Only RESULT_OK is parsed. A JSONException from parsing is swallowed, so nothing is posted
     * for malformed data.
     */
    private val solutionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == AppCompatActivity.RESULT_OK) {
            val data = result.data
            try {
                val fragment = HomeFragment.parseResult(data)
                liveEventBus.post(fragment)
            } catch (_: JSONException) {
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            imgEdit.configure(isVisible = true, isAffectLayout = false)
            tvCancel.configure(isVisible = true, isAffectLayout = false)
            imgEdit.onClick {
                onEditClicked()
            }
            tvCancel.onClick {
                onCancelClicked()
            }
            tvDeselect.onClick {
                onDeselectClicked()
            }
            tvClear.onClick {
                onClearClicked()
            }
            tvDeleteAll.onClick {
                onDeleteAllClicked()
            }
            tvHistory.onClick {
                onHistoryTabClicked()
            }
            tvBookmark.onClick {
                onBookmarkTabClicked()
            }

            rcvHistories.addOnScrollListener(ScrollListener(1, this@HistoryFragment))
            adapter = HistoryAdapter(
                onItemClicked = { item ->
                    val trackManager = bookmarkViewModel.historyTrackingManager
                    if (bookmarkViewModel.sortMode.value == HistoryTab.HISTORY) {
                        trackManager.analyticsLogger.logEvent(
                            AnalyticsEvent.HISTORY_DETAIL_VIEWED,
                            AnalyticsLogger.buildParams(
                                AnalyticsParam.USER_TYPE to trackManager.userState.userType.value,
                                AnalyticsParam.IS_AUTHEN to trackManager.userState.isAuthentication.value
                            )
                        )
                    } else {
                        trackManager.analyticsLogger.logEvent(
                            AnalyticsEvent.HISTORY_FAVORITE_DETAIL_VIEWED,
                            AnalyticsLogger.buildParams(
                                AnalyticsParam.USER_TYPE to trackManager.userState.userType.value,
                                AnalyticsParam.IS_AUTHEN to trackManager.userState.isAuthentication.value
                            )
                        )
                    }
                    selectedItemId = item
                    if (bookmarkViewModel.localRepository.getAuthToken().isEmpty()) {
                        inviteLauncher.launchActivity(requireActivity(), InviteActivity::class.java) {}
                    } else {
                        openSelectedSolution()
                    }

                },
                onItemSelected = { solutionId ->
                    bookmarkViewModel.toggleSelection(solutionId)
                },
                onItemBookmarkToggled = { solutionId ->
                    bookmarkViewModel.removeBookmark(solutionId) {
                    }
                }
            )
            rcvHistories.adapter = adapter

            bookmarkViewModel.state
                .asStateFlow()
                .onEach { }
                .launchIn(lifecycleScope)

            // Each emission pairs the tab mode with its list. A null list skips the whole update,
            // leaving the previous UI in place.
            bookmarkViewModel.bookmarks
                .onEach { screenState ->
                    val mode = screenState.first
                    val histories = screenState.second
                    if (histories != null) {
                        binding.tvHistory.isSelected = mode == HistoryTab.HISTORY
                        binding.tvBookmark.isSelected = mode != HistoryTab.HISTORY

                        // submitList only diffs items. Flag changes like bookmarkEnabled and
                        // selectionMode need notifyDataSetChanged to rebind visible rows.
                        adapter.submitList(histories)
                        when (mode) {
                            HistoryTab.HISTORY -> {

                                adapter.bookmarkEnabled = false
                                adapter.notifyDataSetChanged()
                                // In the history tab, active selection shows the edit group.
                                // Otherwise the initial group is shown.
                                if (adapter.selectionMode) {
                                    visible(binding.groupEdit)
                                    invisible(binding.groupInit)
                                } else {
                                    visible(binding.groupInit)
                                    gone(binding.groupEdit)
                                }

                                // An empty history leaves selection mode and hides the initial
                                // controls, so editing is not offered with nothing to select.
                                if (histories.isEmpty()) {
                                    adapter.selectionMode = false
                                    adapter.notifyDataSetChanged()
                                    updateEmptyState(
                                        binding,
                                        tab = mode
                                    )

                                    invisible(binding.groupInit)

                                    visible(binding.viewGroupEmpty)
                                    gone(binding.rcvHistories)

                                } else {
                                    gone(binding.viewGroupEmpty)
                                    visible(binding.rcvHistories)

                                }

                            }

                            // The bookmark tab always leaves selection mode, hides both control
                            // groups and shows the activity's tab layout.
                            HistoryTab.BOOKMARK -> {
                                adapter.selectionMode = false
                                adapter.notifyDataSetChanged()

                                adapter.bookmarkEnabled = true
                                adapter.notifyDataSetChanged()
                                invisible(binding.groupInit)
                                gone(binding.groupEdit)
                                (activity as? MainActivity)?.setTabLayoutVisible(true)
                                if (histories.isEmpty()) {
                                    updateEmptyState(
                                        binding,
                                        tab = mode
                                    )
                                    visible(binding.viewGroupEmpty)
                                    gone(binding.rcvHistories)
                                } else {
                                    gone(binding.viewGroupEmpty)
                                    visible(binding.rcvHistories)

                                }
                            }
                        }
                    }

                }
                .launchIn(lifecycleScope)

        }
    }

    /**
     * Any tab other than HISTORY gets the bookmark image and texts.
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
     * Reads selectedItemId, which must be set by an item click before either launch path.
     * requireActivity throws if the fragment is detached.
     */
    fun openSelectedSolution() {
        // Throws NoSuchElementException when no history item has the selected id
        val solution = bookmarkViewModel.findSolution(selectedItemId)
        val currentActivity = requireActivity()
        solutionLauncher.launchActivity(currentActivity, SolutionActivity::class.java) {
            putExtra("solution", solution)
        }
    }


    /**
     * The argument keys below must match what FullWidthDialogFragment reads. Only the primary
     * action runs the collector. The secondary action does nothing beyond the dialog's own
     * handling.
     */
    fun showConfirmDialog(collector: SolutionCollector) {
        FullWidthDialogFragment().apply {
            val title = this@HistoryFragment.getString(R.string.history_dialog_title_select)
            val des = this@HistoryFragment.getString(R.string.history_dialog_description_select)
            val primary = this@HistoryFragment.getString(R.string.history_dialog_ok_select)
            val second = this@HistoryFragment.getString(R.string.history_dialog_cancel_select)
            val args = Bundle().apply {
                putString("title", title)
                putString("description", des)
                putString("primary_action", primary)
                putString("secondary_action", second)
            }
            setArguments(args)
            setPrimaryActionListener { collector() }
            setSecondaryActionListener {

            }
        }.let { V1_2.a0(it, childFragmentManager) }
    }


}
