package app.scanresult

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActionDispatcher
import app.network.applyNoTransition
import app.paywall.ConsentState
import app.scan.PaywallDialogFragment
import com.lanvirix.android.mathsolver.ui.result.ScanResultActivity
import kotlin.math.max
import np.NPFog

/**
 * Click and result callbacks of ScanResultActivity; `type` selects which.
 */
class ScanResultClickHandler(
    private val activity: ScanResultActivity,
    private val type: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (type) {
            // A tap outside the question box closes the keyboard.
            0 -> activity.currentFocus?.let {
                WindowCompat.getInsetsController(activity.window, it).hide(WindowInsetsCompat.Type.ime())
            }

            1 -> {
                activity.onBackPressed()
                activity.applyNoTransition()
            }

            // Opens the solution only while the scan counter allows it (a free scan is spent).
            // Otherwise the quota dialog is shown, with its scan-counter action routed back to
            // this activity.
            2 -> {
                if (activity.viewModel.scanCounter.tryConsumeScan()) {
                    activity.openSolution()
                } else {
                    val dialog = PaywallDialogFragment()
                    val action = ActionDispatcher(11, dialog, activity)
                    dialog.onScanCounterActionRequested = { action(it) }
                    dialog.show(activity.supportFragmentManager, PaywallDialogFragment::class.java.simpleName)
                }
            }

            3 -> {
                val anchorView = activity.binding.viewSubject
                val contentView = activity.layoutInflater.inflate(NPFog.d(2135187501), null)
                contentView.findViewById<RecyclerView>(NPFog.d(2135122608))?.apply {
                    adapter = activity.subjectItemAdapter
                    val drawable = ContextCompat.getDrawable(context, 2131230955)
                    if (drawable != null) {
                        addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply { setDrawable(drawable) })
                    }
                }

                // UNSPECIFIED specs let measuredWidth and measuredHeight hold the content's
                // natural size before any popup exists.
                contentView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )

                // The popup is at least 220dp wide, and wider if the content needs it.
                val popupWidth = max((220 * anchorView.resources.displayMetrics.density).toInt(), contentView.measuredWidth)
                val popupHeight = contentView.measuredHeight

                // Focusable and closed by outside touches. It is kept on the activity so that type
                // 4 can dismiss it.
                activity._popupWindow = PopupWindow(
                    contentView,
                    popupWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
                ).apply {
                    isOutsideTouchable = true
                    elevation = 12f
                }

                // For example, with an anchor 300px wide and a popup 400px wide, xOffset is -100,
                // so the right edges line up. yOffset centres the popup vertically on the anchor's
                // centre.
                val xOffset = anchorView.width - popupWidth
                val yOffset = -(anchorView.height / 2) - (popupHeight / 2)
                activity._popupWindow?.showAsDropDown(anchorView, xOffset, yOffset)
            }

            4 -> {
                // arg must be an Int. The subject popup closes once the items are updated.
                activity.viewModel.updateItems(activity.subjectId, arg as Int)
                activity._popupWindow?.dismiss()
            }

            5 -> {
                activity._guidePopupWindow?.dismiss()
            }

            // The paywall closed: the solution opens only when the user is now pro.
            6 -> {
                arg as Int
                if (ConsentState.isPro()) {
                    activity.openSolution()
                }
            }

            else -> {
                // arg must be a Bundle. It is filled in place, and is_redo takes the value of
                // isSolutionLoading.
                val bundle = arg as Bundle
                bundle.putParcelable("uri", activity.imageUri.value)
                bundle.putString("message", activity.binding.etMessage.text.toString())
                bundle.putInt("subject_category_ordinal", activity.subjectId)
                bundle.putBoolean("is_redo", activity.isSolutionLoading)
                bundle.putInt("subject_sub_category_ordinal", activity.viewModel.selectedItem.ordinal)
            }
        }
    }
}
