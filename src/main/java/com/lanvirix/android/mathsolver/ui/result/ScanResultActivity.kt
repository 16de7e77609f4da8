/*
 * Links the scan result screen's views to HintViewModel: the view model's item and selection flows
 * fill the sub-category list and label, and the view clicks are passed to ScanResultClickHandler
 * with an index. The activity exposes its binding, adapter, popup fields and flags as public
 * members so the app/scanresult helpers can read and change them. openSolution launches the
 * solution screen through a launcher registered at construction. A one-time guide tooltip is
 * positioned above the sub-category label once layout is done.
 */
package com.lanvirix.android.mathsolver.ui.result

import android.app.Activity
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.ActivityScanResultBinding
import com.lanvirix.android.mathsolver.databinding.LayoutChooseTopicTooltipBinding
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import com.lanvirix.android.mathsolver.ui.solution.SolutionActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dagger.hilt.android.AndroidEntryPoint
import app.auth2.TextChangeWatcher
import app.util.setOnSafeClickListener
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.model.SubCategory
import app.model.Subject
import app.models.CourseLookup
import app.models.SubjectLookup
import app.scanresult.GuideDismissListener
import app.scanresult.HintViewModel
import app.scanresult.IntentExtrasReader
import app.scanresult.KeyboardPaddingListener
import app.scanresult.ScanResultClickHandler
import app.scanresult.SubjectListCollector
import app.network.launchActivityForResult
import app.util.viewBinding

/**
 * The scan result: the cropped image, the subject and its sub-category (chosen in a popup), an
 * optional message, then the solve. The clicks and extras are handled in app/scanresult. It is
 * started by the confirm screen with uri_crop, subject_ordinal and image_input_from, and starts
 * SolutionActivity with uri, message, subject_category_ordinal, subject_sub_category_ordinal and
 * is_redo (ScanResultClickHandler's last case).
 */
@AndroidEntryPoint
class ScanResultActivity : BaseActivity(R.layout.activity_scan_result) {

    val binding by viewBinding(ActivityScanResultBinding::bind)
    /**
     * Each row tap is passed to ScanResultClickHandler with index 4, together with the row's
     * adapter position.
     */
    val subjectItemAdapter = SubjectItemAdapter { ScanResultClickHandler(this, 4)(it) }
    /** Set by the message watcher once text has been entered (the event is logged once). */
    var isInputEditing: Boolean = false
    var isSolutionLoading = false
    /**
     * Kept as a Lazy rather than a delegate so setupViews can read value; a null Uri skips the
     * image load.
     */
    val imageUri: Lazy<Uri?> = lazy { IntentExtrasReader(this, 0)() as Uri? }
    val subjectId by lazy { IntentExtrasReader(this, 1)() as Int }
    val inputMode by lazy { IntentExtrasReader(this, 2)() as String }
    val viewModel: HintViewModel by viewModels()
    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires. A RESULT_OK result closes this screen as well, and any other
     * result returns here with the loading flag cleared.
     */
    private val solutionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        isSolutionLoading = false
        if (result.resultCode == Activity.RESULT_OK) {
            finish()
        }
    }
    /**
     * Both popups are stored so they can be dismissed later; the selection collector below closes
     * _popupWindow.
     */
    var _guidePopupWindow: PopupWindow? = null
    var _popupWindow: PopupWindow? = null
    private var layoutListener: KeyboardPaddingListener? = null

    override fun setupViews() {
        viewModel.startAnalytics()

        // Both collections use lifecycleScope and launchIn, so each one runs in its own coroutine
        // until the activity is destroyed.
        viewModel.updateItems(subjectId, 0)
        imageUri.value?.let {
            Glide.with(this).load(it).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.imgResult)
        }
        val subject = Subject.getSubjectBy(subjectId)
        binding.tvSubjectTitle.text = getString(subject.titleResource)
        binding.tvSubjectTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
            subject.iconSecondaryResource, 0, 0, 0
        )
        // Each new selection closes the sub-category popup and relabels the subcategory. Collection
        // stops when the activity is destroyed.
        viewModel.selectionFlow.onEach { selectionItem ->
            _popupWindow?.dismiss()
            binding.tvSubCategory.text = getString(selectionItem.titleResource)
        }.launchIn(lifecycleScope)
        // One collector instance receives every emitted list.
        val listCollector = SubjectListCollector(this)
        viewModel.items.onEach { listCollector(it) }.launchIn(lifecycleScope)

        binding.root.setOnClickListener { ScanResultClickHandler(this, 0)(it) }
        binding.tvCancel.setOnSafeClickListener { ScanResultClickHandler(this, 1)(it) }
        binding.imgEdit.setOnSafeClickListener { ScanResultClickHandler(this, 2)(it) }
        // The edit image and the solve area share handler index 2.
        binding.viewSolveProblem.setOnSafeClickListener { ScanResultClickHandler(this, 2)(it) }
        binding.tvSubCategory.setOnSafeClickListener { ScanResultClickHandler(this, 3)(it) }

        // The message is optional: the solve button stays enabled with or without it.
        binding.edtQuestion.addTextChangedListener(TextChangeWatcher(2, this))
        // The listener is kept in a field and watches every layout pass of the content root.
        val rootView = findViewById<View>(android.R.id.content)!!
        layoutListener = KeyboardPaddingListener(rootView, this)
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        // The guide keeps appearing until it is dismissed (GuideDismissListener stores the flag).
        val shouldShowGuide =
            !viewModel.localRepository.preferences.getBoolean(PREF_HAS_SHOW_CHOOSE_SUBCATEGORY_GUIDE, false)

        if (shouldShowGuide) {
            val anchor = binding.tvSubCategory
            // post runs after layout, so the anchor has a measured width and a screen location
            // when the tooltip is placed.
            anchor.post { showChooseTopicGuide(anchor) }
        }
    }

    override val containerLayout: FrameLayout? = null

    /** Logs the confirmed solve and opens the solution with the extras of ScanResultClickHandler. */
    fun openSolution() {
        // The sub-category is read when the solve is confirmed, and its ordinal is logged next to
        // the course of the scanned subject.
        val selectedItem = viewModel.selectedItem
        viewModel.trackSolutionConfirmed(inputMode, CourseLookup.of(subjectId), SubjectLookup.of(selectedItem.ordinal))
        solutionLauncher.launchActivityForResult(this, SolutionActivity::class.java) {
            ScanResultClickHandler(this@ScanResultActivity, 7)(this)
        }
    }

    /**
     * Converts dp to pixels and truncates; at density 2.75, dp(16) is 44.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    private fun showChooseTopicGuide(anchor: View) {

        val tooltipBinding =
            LayoutChooseTopicTooltipBinding.inflate(LayoutInflater.from(this@ScanResultActivity))

        // Screen width in dp minus 32, converted back to pixels and capped at 376dp. At 1080px and
        // density 3 this gives 360 - 32 = 328dp, or 984px, which is below the cap of 1128px.
        val popWidth = dp(
            (resources.displayMetrics.widthPixels / resources.displayMetrics.density).toInt() - 32
        ).coerceAtMost(dp(376))

        tooltipBinding.root.measure(
            View.MeasureSpec.makeMeasureSpec(popWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.UNSPECIFIED
        )
        // The height is measured before the popup is shown, so the tooltip can sit directly above
        // the anchor.
        val popHeight = tooltipBinding.root.measuredHeight

        // The mask covers the full screen in pixels, so the area behind the tooltip is darkened.
        val dimMaskView = View(this@ScanResultActivity).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.black_60))
            layoutParams = ViewGroup.LayoutParams(
                resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels
            )
        }

        val margin = dp(16)
        val popX: Int
        val popY: Int
        val arrowX: Int
        // Half the anchor's width, so adding it to the anchor's left edge gives its horizontal
        // center.
        val anchorX = anchor.measuredWidth / 2
        val isRtl = anchor.layoutDirection == View.LAYOUT_DIRECTION_RTL

        // Centers the tooltip above the anchor, kept inside the screen margins
        run {
            val anchorLoc = IntArray(2).also { anchor.getLocationOnScreen(it) }

            var x = anchorLoc[0] + anchorX - popWidth / 2
            // Keeps the tooltip 16dp from both screen edges. In the 1080px, density 3 case, margin
            // 48 and width 984 allow only x = 48.
            x = x.coerceIn(margin, resources.displayMetrics.widthPixels - popWidth - margin)
            popX = x
            // The tooltip's bottom edge lines up with the anchor's top edge.
            popY = anchorLoc[1] - popHeight

            // The arrow's offset from the tooltip's start is limited to the width minus 45dp, and
            // 22dp is taken off the anchor center. If the anchor center is at 300px, popX is 48
            // and density is 3, the offset is 300 - (48 + 66) = 186, within 0..849.
            val arrowAvailableW = popWidth - dp(14) - dp(31)
            val idealArrow = (anchorLoc[0] + anchorX) - (popX + dp(7) + dp(15))
            arrowX = idealArrow.coerceIn(0, arrowAvailableW)
        }

        // The dim view sits in a full-screen FrameLayout, which becomes the popup's content.
        val popupRoot = FrameLayout(this@ScanResultActivity).apply { addView(dimMaskView) }
        _guidePopupWindow = PopupWindow(
            popupRoot,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        ).also { pw ->
            pw.setBackgroundDrawable(null)

            // At this point popupRoot has no parent, so the dim view's root is popupRoot itself
            // and the tooltip is stacked on top of the dim layer.
            val container = dimMaskView.rootView as FrameLayout
            container.addView(tooltipBinding.root)

            // The offset is applied to the start margin in LTR and to the end margin in RTL.
            tooltipBinding.imgArrow.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                if (isRtl) marginEnd = arrowX else marginStart = arrowX
            }
            // Dismissing stores the flag, so the guide is shown once.
            pw.setOnDismissListener(GuideDismissListener(0, this@ScanResultActivity))
            tooltipBinding.btnGotIt.setOnSafeClickListener { ScanResultClickHandler(this@ScanResultActivity, 5)(it) }
            tooltipBinding.tvDesc.text = getString(
                R.string.scan_result_you_can_track_subcategory_for_better_help,
                Subject.getSubjectBy(subjectId).titleResource.let(::getString)
            )
            tooltipBinding.imgAvatar.setImageResource(Subject.getSubjectBy(subjectId).avatarUrl)
            // The popup is focusable (the fourth constructor argument), so it takes focus and key
            // events while it is shown.
            pw.showAtLocation(anchor, Gravity.NO_GRAVITY, popX, popY)
        }
    }

    companion object {
        private const val PREF_HAS_SHOW_CHOOSE_SUBCATEGORY_GUIDE =
            "has_show_choose_subcategory_guide"
    }
}

/**
 * The sub-categories in the popup, one text row each; a tap passes the row's position on.
 */
class SubjectItemAdapter(private val onItemClick: (Int) -> Unit) :
    ListAdapter<Any?, SubjectItemAdapter.Holder>(ItemDiff) {

    /**
     * Each row is a bare text view with no layout file.
     */
    class Holder(val textView: AppCompatTextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        /**
         * The padding is 12dp on every side, for example 33px at density 2.75.
         */
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        val textView = AppCompatTextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPadding(padding, padding, padding, padding)
        }
        return Holder(textView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Every submitted item must be a SubCategory, or this cast throws.
        val item = getItem(position) as SubCategory
        holder.textView.setText(item.titleResource)
        // The position is read when the tap happens, not when the row is bound, so rows that moved
        // later report where they are now. It can be NO_POSITION if the row is being removed.
        holder.textView.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
    }

    /**
     * Item identity and contents both use equals, so an item that is not equal to an old one is
     * treated as removed and then inserted, never as changed in place.
     */
    object ItemDiff : DiffUtil.ItemCallback<Any?>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }
}
