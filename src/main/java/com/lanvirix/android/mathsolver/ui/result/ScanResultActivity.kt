package com.lanvirix.android.mathsolver.ui.result

import analytics.AnalyticsSubSubject
import analytics.AnalyticsSubject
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
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.ActivityScanResultBinding
import com.lanvirix.android.mathsolver.databinding.LayoutChooseTopicTooltipBinding
import com.lanvirix.android.mathsolver.databinding.LayoutPopupSolutionHintsBinding
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import com.lanvirix.android.mathsolver.ui.solution.SolutionActivity
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import app.util.setOnSafeClickListener
import extensions.setTitleStyle
import java.util.Locale
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import model.SelectionItem
import app.model.Subject
import app.scanresult.HintAdapter
import app.scanresult.HintViewModel
import app.scanresult.KeyboardPaddingListener
import app.network.launchActivityForResult
import app.util.viewBinding

@AndroidEntryPoint
class ScanResultActivity : BaseActivity(R.layout.activity_scan_result) {

    private val binding by viewBinding(ActivityScanResultBinding::bind)
    private var adapter: HintAdapter? = null
    private var isInputEditing: Boolean = false
    private var isSolutionLoading = false
    private val imageUri by lazy { intent.getParcelableExtra<Uri>("image_uri") }
    private val subjectId by lazy { intent.getIntExtra("subject_id", -1) }
    private val inputMode by lazy { intent.getStringExtra("input_mode") ?: "" }
    private val viewModel: HintViewModel by viewModels()
    /**
     * Registered as a property so it exists before the activity starts, as the result API
     * requires. RESULT_OK from the solution screen also closes this one.
     */
    private val solutionLauncher = registerForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        isSolutionLoading = false
        if (result.resultCode == Activity.RESULT_OK) {
            finish()
        }
    }
    private var guidePopupWindow: PopupWindow? = null
    private var ui_popupWindow: PopupWindow? = null
    private var layoutListener: KeyboardPaddingListener? = null

    override fun setupViews() {
        binding.tvTitle.setTitleStyle(true, false)

        viewModel.startAnalytics()

        viewModel.updateItems(subjectId, 0)
        adapter = HintAdapter(::selectHint)
        imageUri?.let { Glide.with(this).load(it).e(o4.o_2.a).into(binding.imgResult) }
        val subject = Subject.getSubjectBy(subjectId)
        binding.tvSubjectTitle.text = getString(subject.titleResource)
        binding.tvSubjectTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
            subject.iconSecondaryResource, 0, 0, 0
        )
        // Each new selection closes the hints popup and relabels the subcategory. Collection stops
        // when the activity is destroyed.
        viewModel.selectionFlow.onEach { selectionItem ->
            ui_popupWindow?.dismiss()
            binding.tvSubCategory.text = selectionItem.getCategoryName(this@ScanResultActivity)
        }.launchIn(lifecycleScope)

        binding.tvCancel.setOnSafeClickListener { finish() }
        binding.imgEdit.setOnSafeClickListener { solution() }
        binding.viewSolveProblem.setOnSafeClickListener { solution() }
        binding.tvSubCategory.setOnSafeClickListener {
            // The hints popup is built on first use, once the root has its width
            if (ui_popupWindow == null) {
                val popupBinding = LayoutPopupSolutionHintsBinding.inflate(layoutInflater)
                popupBinding.recyclerView.adapter = adapter
                val dimen = resources.getDimensionPixelSize(R.dimen.dp_8)
                popupBinding.recyclerView.addItemDecoration(
                    MarginItemDecoration(
                        marginBottom = dimen,
                        marginRight = dimen
                    )
                )
                // The popup width is fixed from the root width at the first click and reused after
                // that.
                ui_popupWindow = DecoratePopupWindow.init(
                    this@ScanResultActivity,
                    root = popupBinding.root,
                    width = binding.root.width
                )
            }
            ui_popupWindow?.showAsDropDown(binding.tvSubCategory)
        }

        binding.edtQuestion.addTextChangedListener {
            // The solve button is enabled only while the question text is non-empty.
            isInputEditing = !it.isNullOrEmpty()
            binding.viewSolveProblem.isEnabled = isInputEditing
        }
        val rootView = findViewById<View>(android.R.id.content)
        layoutListener = KeyboardPaddingListener(rootView, this)
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        // The guide keeps appearing until "Got it" stores the flag. Dismissing it any other way
        // leaves the flag unset.
        val shouldShowGuide =
            !viewModel.localRepository.preferences.getBoolean(PREF_HAS_SHOW_CHOOSE_SUBCATEGORY_GUIDE, false)

        if (shouldShowGuide) {
            val anchor = binding.tvSubCategory
            // Posted so the anchor has been laid out. Before layout its width and screen position
            // read as zero.
            anchor.post { showChooseTopicGuide(anchor) }
        }
    }

    override val containerLayout: FrameLayout? = null

    private fun selectHint(selectionItem: SelectionItem) {
        ui_popupWindow?.dismiss()
        viewModel.updateSelectedItem(selectionItem)
    }

    private fun solution() {
        val selectedItem = viewModel.selectedItem
        val subject = AnalyticsSubject.fromValue(subjectId)
        // The ordinal depends on declaration order. Reordering the items changes both this
        // analytics value and the learning_mode_id extra.
        val subSubject = AnalyticsSubSubject.fromValue(selectedItem.ordinal)
        viewModel.trackSolutionConfirmed(inputMode, subject, subSubject)
        solutionLauncher.launchActivityForResult(this, SolutionActivity::class.java) {
            putExtra("input_mode", inputMode)
            putExtra("subject_id", subjectId)
            putExtra("learning_mode_id", viewModel.selectedItem.ordinal)
            // The language sent is always English, whatever the device locale.
            putExtra("language_code", Locale.ENGLISH.language)
            putExtra("text", binding.edtQuestion.text.toString())
            putExtra("image_uri", imageUri)
        }
    }

    private fun showChooseTopicGuide(anchor: View) {

        val tooltipBinding =
            LayoutChooseTopicTooltipBinding.inflate(LayoutInflater.from(this@ScanResultActivity))

        tooltipBinding.root.fixRtlContentLayoutDirection()

        // Screen width in dp minus 32, capped at 376 dp. A 360 dp screen gives 328 dp; a 480 dp
        // screen gives 376 dp.
        val popWidth = resources.dp(
            (resources.displayMetrics.widthPixels / resources.displayMetrics.density).toInt() - 32
        ).coerceAtMost(376.dp(resources))

        // Measured at the final width with free height, so popHeight is known before the tooltip
        // is placed above the anchor.
        tooltipBinding.root.measure(
            View.MeasureSpec.makeMeasureSpec(popWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.UNSPECIFIED
        )
        val popHeight = tooltipBinding.root.measuredHeight

        // A full-screen dim view is the popup root. The tooltip is added on top of it.
        val dimMaskView = View(this@ScanResultActivity).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.black_60))
            layoutParams = ViewGroup.LayoutParams(
                resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels
            )
        }

        val margin = 16.dp(resources)
        val popX: Int
        val popY: Int
        val arrowX: Int
        val anchorX = anchor.measuredWidth / 2
        val isRtl = anchor.layoutDirection == View.LAYOUT_DIRECTION_RTL

        // Centers the tooltip above the anchor, kept inside the screen margins
        run {
            val anchorLoc = IntArray(2).also { anchor.getLocationOnScreen(it) }

            // Centred on the anchor, then clamped to the margins. With a 1080 px screen, a 900 px
            // popup and a 48 px margin, x stays within 48..132.
            var x = anchorLoc[0] + anchorX - popWidth / 2
            x = x.coerceIn(margin, resources.displayMetrics.widthPixels - popWidth - margin)
            popX = x
            // The tooltip's bottom edge sits on the anchor's top edge.
            popY = anchorLoc[1] - popHeight

            val arrowAvailableW = popWidth - 14.dp(resources) - 31.dp(resources)
            // Arrow margin is the anchor centre, measured from the popup's left edge, minus 22 dp.
            // It is clamped to 0..(popWidth - 45 dp) so the arrow stays inside the tooltip.
            val idealArrow = (anchorLoc[0] + anchorX) - (popX + 7.dp(resources) + 15.dp(resources))
            arrowX = idealArrow.coerceIn(0, arrowAvailableW)
        }

        guidePopupWindow = FlexiblePopupWindowSupport.init(
            this@ScanResultActivity,
            root = dimMaskView
        ).also { pw ->
            pw.setBackgroundDrawable(null)

            // The popup's container must be a FrameLayout, or this cast throws.
            val container = dimMaskView.rootView as FrameLayout
            container.addView(tooltipBinding.root)

            tooltipBinding.imgArrow.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                if (isRtl) marginEnd = arrowX else marginStart = arrowX
            }
            tooltipBinding.btnGotIt.setOnSafeClickListener {
                pw.dismiss()
                viewModel.localRepository.preferences
                    .edit()
                    .putBoolean(PREF_HAS_SHOW_CHOOSE_SUBCATEGORY_GUIDE, true)
                    .apply()
                viewModel.trackHelpMark()
            }
            tooltipBinding.tvDesc.text = getString(
                R.string.scan_result_you_can_track_subcategory_for_better_help,
                Subject.getSubjectBy(subjectId).titleResource.let(::getString)
            )
            tooltipBinding.imgAvatar.loadImageFromResource(
                Subject.getSubjectBy(subjectId).avatarUrl,
                ImageOptions.DEFAULT
            )
            // NO_GRAVITY makes popX and popY absolute screen coordinates.
            pw.showAtLocation(anchor, Gravity.NO_GRAVITY, popX, popY)
        }
    }

    companion object {
        private const val PREF_HAS_SHOW_CHOOSE_SUBCATEGORY_GUIDE =
            "has_show_choose_subcategory_guide"
    }
}
