package app.scan

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads.AdPlacement
import app.ui.sheet.BaseViewModel
import app.binding.viewBinding
import app.camera.CameraListenerAdapter
import app.database3.ConstantSupplier
import app.config.ConfigKey
import app.config.ConfigProvider
import app.explain.ExplainType
import app.fragment.showIn
import app.loader.ActivityDataLoader
import app.manager.ScanCounterManager
import app.paywall.SubscriptionChecker
import app.manager.SubscriptionState
import app.model.Subject
import app.model.UserReviewConfig
import app.result.ActivityResultHandler
import app.review.ReviewDialogFragment
import app.subject.SubjectShortCode
import app.tracking.ScanSource
import app.util.applyWindowInsets
import app.util.hide
import app.util.onClick
import app.util.show
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.FragmentScanBinding
import com.lanvirix.android.mathsolver.ui.confirm.ScanConfirmActivity
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ScanFragment : BaseFragment<FragmentScanBinding>(), TouchConsumer {

    //region Globals -----------------------------------------------------------
    var isScanInProgress = false
    var isFirstResume = false
    var onFinishCallback: (() -> Unit)? = null

    val binding by viewBinding(ScanBindFunction.INSTANCE)
    val viewModel by viewModels<ScanEventTracker>()
    /**
     * This is a property initializer, so registration happens during construction, before the
     * fragment reaches CREATED as AndroidX requires.
     */
    val scanResultLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent(), ActivityResultHandler(17, this))
    //endregion

    //region Public Methods ----------------------------------------------------
    fun showAd(adPlacement: AdPlacement, isForce: Boolean = false) {
        adManager?.show(adPlacement, ScanLambda(0), isForce)
    }

    override fun getBaseViewModel(): BaseViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewLineTop.applyWindowInsets(true, false)

        // Events arriving within 300 ms collapse into one updateProViews call for the last of
        // them. Collection runs on the fragment's lifecycleScope.
        viewModel.subscriptionEvent
            .debounce(300)
            .onEach { updateProViews() }
            .launchIn(lifecycleScope)

        binding.run {
            imgFlashLight.onClick(ScanFragmentAction(this@ScanFragment, 0))
            cameraView.onCalculatorSelected = ScanFragmentListener(this@ScanFragment, 0)
            cameraView.onZoomingValueSelected = ScanFragmentAction(this@ScanFragment, 2)
            cameraView.onSubjectOrdinalSelected = ScanFragmentAction(this@ScanFragment, 3)
            cameraView.setOnSelectImageFromLibrary(ScanFragmentAction(this@ScanFragment, 4))
            cameraView.setScanCameraListener(CameraListenerAdapter(2, this@ScanFragment))
            tvPro.onClick(ScanFragmentAction(this@ScanFragment, 5))
            imgCloseDiscount.onClick(ScanFragmentAction(this@ScanFragment, 6))
            btnClaimNow.onClick(ScanFragmentAction(this@ScanFragment, 7))
            tvScanCounter.onClick(ScanFragmentAction(this@ScanFragment, 8))
            // Because it is bound to viewLifecycleOwner, the observer is removed when the view is
            // destroyed.
            ScanCounterManager.clickCounterEvent.observe(
                viewLifecycleOwner,
                ScanFragmentAction(this@ScanFragment, 1)
            )
            (arguments?.getString("short_code")?.run {
                (if (SubjectShortCode.SAT.value == this) Subject.SATorCAT.ordinal else Subject.HOMEWORK.ordinal)
            } ?: Subject.MATH.ordinal).also { subjectOrdinal ->
                cameraView.subject(subjectOrdinal)
            }
            // A missing arguments bundle or key counts as false, so no review check runs.
            if (arguments?.getBoolean("back_from_main_tab") == true) {
                showReviewIfNeeded()
            }

            ActivityDataLoader.getInstance(requireActivity())?.load(ConstantSupplier(7))
        }
    }

    override fun onPause() {
        super.onPause()
        binding.cameraView.stopListening()
    }

    companion object

    /**
     * The subject passes through getSubjectOrdinal twice: once from the selected subject, then
     * again from that result's ordinal.
     */
    fun handleScanResult(uri: Uri) {
        val subject = ExplainType.getSubjectOrdinal(binding.cameraView.selectedSubject.ordinal)
        val subjectOrdinal = ExplainType.getSubjectOrdinal(subject.ordinal).ordinal
        viewModel.trackStartSolveEvent(
            ScanSource.Album,
            subject
        )

        val preferences = viewModel.appPreferences.sharedPreferences
        // A missing key reads as 0, so the first scan stores 1. commit() writes synchronously
        // before the next screen starts.
        val scanCount = preferences.getInt("scan_count", 0) + 1
        preferences.edit().putInt("scan_count", scanCount).commit()

        // With no attached activity nothing launches, but the event is already tracked and the
        // count already incremented.
        activity?.let { activity ->
            val intent = Intent(activity, ScanConfirmActivity::class.java)
            val extras = Bundle()
            ScanExtrasWriter(uri, subjectOrdinal).invoke(extras)
            intent.putExtras(extras)
            activity.startActivity(intent)
            // Called right after startActivity so the slide animation applies to this transition.
            activity.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
        }
    }

    fun updateProViews() {
        // Any non-null state hides the Pro label, counter and discount group. Otherwise the
        // discount group shows when a subscription is active and the Pro label shows when it is
        // not, with the counter visible in both cases.
        val subscriptionState = SubscriptionState.get()
        val shouldHideProSettingsIcon = subscriptionState != null
        if (shouldHideProSettingsIcon) {
            binding.tvPro.hide()
            binding.tvScanCounter.hide()
            binding.viewGroupDiscount.hide()
            binding.cameraView.setProViewVisible(false)
        } else {
            if (SubscriptionChecker.isSubscriptionActive()) {
                binding.tvPro.hide()
                binding.viewGroupDiscount.show()
                Glide.with(requireContext())
                    .asGif()
                    .load(R.drawable.pro_btn_icon)
                    .into(binding.imgDiscount)
            } else {
                binding.tvPro.show()
                binding.viewGroupDiscount.hide()
            }

            binding.tvScanCounter.show()
            binding.cameraView.setProViewVisible(SubscriptionChecker.isSubscriptionActive())
        }
    }

    fun updateScanCounter() =
        viewModel.run {
            val scanCount = scanCounter.getCount()
            // Zero or a negative count uses the plain background; any positive count uses the
            // has-scan one.
            val scanCounterRes = if (scanCount > 0) {
                R.drawable.bg_scan_counter_has_scan
            } else {
                R.drawable.bg_scan_counter
            }

            binding.tvScanCounter.run {
                setBackgroundResource(scanCounterRes)
                text = scanCount.toString()
            }
        }

    fun showReviewIfNeeded() = viewModel.run {
        val currentScreenCount = appPreferences.sharedPreferences.getInt("show_rating_counter", 0)
        val maxScreenCount = ConfigProvider.get()
            ?.getConfig(ConfigKey.USER_REVIEW, UserReviewConfig::class.java)
            ?.maxCustomReviewShow ?: 0
        val shouldShowReviewDialog = ConfigProvider.get()
            ?.getConfig(ConfigKey.USER_REVIEW, UserReviewConfig::class.java)
            ?.isShow == true
        // A missing config gives a max of 0 and an isShow that is not true, so the dialog never
        // shows then.
        if (shouldShowReviewDialog && currentScreenCount < maxScreenCount) {
            ReviewDialogFragment().showIn(childFragmentManager)
        }
    }
    //endregion
}
