/*
 * Drives the camera scan screen: onViewCreated wires the camera view and header widgets to
 * callback objects, debounces zoom values into analytics events and preloads a rewarded ad. A
 * photo picked through scanResultLauncher flows to handleScanResult, which logs it, increments the
 * stored scan_count and opens ScanConfirmActivity with extras from ScanExtrasWriter.
 * updateProViews and updateScanCounter redraw the Pro label, discount group and remaining-scan
 * badge from subscription state and the view model's counter. On return from the main tab, a
 * rating dialog may open if remote config allows it.
 */
package app.scan

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import analytics.paywall.PaywallPlacement
import app.ads.AdConfigKey
import app.ads.AdConfigProvider
import app.ads2.RewardAdManager
import app.auth.viewBinding
import app.ui.sheet.AppFragment
import app.ui.sheet.BaseViewModel
import app.database3.ConstantSupplier
import app.model.Subject
import app.model.UserReviewConfig
import app.models.CourseLookup
import app.paywall.ConsentState
import app.paywall.SubscriptionChecker
import app.ui.calculatordraw.DrawingCallback
import app.util.applyWindowInsets
import app.util.hide
import app.util.onClick
import app.util.show
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import com.lanvirix.android.mathsolver.ui.confirm.ScanConfirmActivity
import onboarding.OnboardingType
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.paywall.PaywallFragmentCompanion
import rating.RatingDialogFragment
import scan.ImageSource
import scan.ZoomLevel

class ScanFragment : AppFragment(R.layout.fragment_scan) {

    //region Globals -----------------------------------------------------------
    var isFlashOn = false
    var isCameraRunning = false
    var onFinishCallback: (() -> Unit)? = null

    /**
     * Resolved through ScanBindFunction.INSTANCE, which calls FragmentScanBinding.bind on the
     * fragment's view; every method below reads its widgets through it.
     */
    val binding by viewBinding(ScanBindFunction.INSTANCE)
    // The fragment is not a Hilt entry point: its view model comes from the Hilt factory of the
    // host activity.
    internal val viewModel by viewModels<PaywallEventTracker>()
    /**
     * This is a property initializer, so registration happens during construction, before the
     * fragment reaches CREATED as AndroidX requires. A picked photo goes on to the confirm screen;
     * a cancelled pick does nothing.
     */
    val scanResultLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri -> uri?.let(::handleScanResult) }
    //endregion

    //region Public Methods ----------------------------------------------------
    /** Opens the paywall for that placement; isForce opens its discount offer. */
    fun showAd(adPlacement: PaywallPlacement, isForce: Boolean = false) {
        (activity as? BaseActivity)?.observer?.launchPaywall(adPlacement, {}, isForce)
    }

    /**
     * No BaseViewModel is handed to AppFragment; the screen's tracking lives in the separate
     * PaywallEventTracker viewModel.
     */
    override fun getBaseViewModel(): BaseViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewLineTop.applyWindowInsets(true, false)

        // Zoom values arriving within 300 ms collapse into one zoom event for the last of them.
        // Collection runs on the view's lifecycleScope.
        viewModel.scanEventFlow
            .debounce(300)
            .onEach { viewModel.trackZoomSelected(if (it < 1f) ZoomLevel.MIN else ZoomLevel.MAX) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The starting subject comes from the arguments: a short_code equal to
        // OnboardingType.SAT.value selects SATorCAT, any other short_code selects HOMEWORK, and no
        // arguments or no short_code selects MATH, whose ordinal goes to cameraView.subject.
        binding.run {
            imgFlashLight.onClick(ScanViewCallback(0, this@ScanFragment))
            cameraView.onCalculatorSelected = ScanDismissCallback(0, this@ScanFragment)
            cameraView.onZoomingValueSelected = ScanViewCallback(2, this@ScanFragment)
            cameraView.onSubjectOrdinalSelected = ScanViewCallback(3, this@ScanFragment)
            cameraView.setOnSelectImageFromLibrary(ScanViewCallback(4, this@ScanFragment))
            cameraView.setScanCameraListener(DrawingCallback(2, this@ScanFragment))
            tvPro.onClick(ScanViewCallback(5, this@ScanFragment))
            imgCloseDiscount.onClick(ScanViewCallback(6, this@ScanFragment))
            btnClaimNow.onClick(ScanViewCallback(7, this@ScanFragment))
            tvScanCounter.onClick(ScanViewCallback(8, this@ScanFragment))
            // Observing with viewLifecycleOwner stops updates when the view is destroyed; each
            // emitted Pro flag is passed straight to the index-1 ScanViewCallback.
            PaywallFragmentCompanion.getProStatus().observe(viewLifecycleOwner) { isPro ->
                ScanViewCallback(1, this@ScanFragment)(isPro)
            }
            (arguments?.getString("short_code")?.run {
                (if (OnboardingType.SAT.value == this) Subject.SATorCAT.ordinal else Subject.HOMEWORK.ordinal)
            } ?: Subject.MATH.ordinal).also { subjectOrdinal ->
                cameraView.subject(subjectOrdinal)
            }
            // Only an explicit true starts the review check; missing arguments or a missing key
            // compare unequal to true and skip it.
            if (arguments?.getBoolean("back_from_main_tab") == true) {
                showReviewIfNeeded()
            }

            // The rewarded ad is loaded ahead, so the quota dialog's "watch ad" finds it ready.
            RewardAdManager.getInstance(requireActivity())?.loadRewardAd { ConstantSupplier(7).invoke() }
        }
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, while the view and binding still exist, so the camera view stops
        // listening whenever the screen leaves the foreground.
        binding.cameraView.stopListening()
    }

    companion object

    /**
     * Handles a library pick in three steps: log the capture, bump the stored scan count, then
     * open ScanConfirmActivity with the uri and subject ordinal.
     */
    fun handleScanResult(uri: Uri) {
        val subject = CourseLookup.of(binding.cameraView.selectedSubject.ordinal)
        val subjectOrdinal = CourseLookup.of(subject.ordinal).ordinal
        viewModel.trackScanCaptured(
            ImageSource.Album,
            subject
        )

        val preferences = viewModel.localRepository.preferences
        // A missing scan_count reads as 0, so the first scan stores 1; commit writes
        // synchronously, so the new count is saved before the confirm screen starts.
        val scanCount = preferences.getInt("scan_count", 0) + 1
        preferences.edit().putInt("scan_count", scanCount).commit()

        // When the fragment is detached, activity is null and no screen opens, though the capture
        // has already been logged and counted.
        activity?.let { activity ->
            val intent = Intent(activity, ScanConfirmActivity::class.java)
            val extras = Bundle()
            ScanExtrasWriter(uri, subjectOrdinal).invoke(extras)
            intent.putExtras(extras)
            activity.startActivity(intent)
            // Called right after startActivity so the new screen slides in from the right while
            // this one slides out to the left.
            activity.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
        }
    }

    fun updateProViews() {
        // Any non-null state hides the Pro label, counter and discount group. Otherwise the
        // discount group shows while the discount period is on and the Pro label shows when it is
        // not, with the counter visible in both cases.
        val subscriptionState = ConsentState.getInstance()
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
            // Reached only when the state is null; the camera's Pro view shows exactly when the
            // subscription check passes.
            binding.cameraView.setProViewVisible(SubscriptionChecker.isSubscriptionActive())
        }
    }

    /**
     * The remaining count comes from the view model's counter; for example 3 gives the has-scan
     * background and the text 3, while 0 or any negative count gives the plain background.
     */
    fun updateScanCounter() =
        viewModel.run {
            val scanCount = counter.remainingScans()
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
        // The stored counter is only read here, never incremented; a missing value counts as 0.
        val currentScreenCount = localRepository.preferences.getInt("show_rating_counter", 0)
        val maxScreenCount = AdConfigProvider.get()
            ?.get(AdConfigKey.USER_REVIEW, UserReviewConfig::class.java)
            ?.maxCustomReviewShow ?: 0
        // Both values come from the same USER_REVIEW config: with no provider or no config the
        // limit is 0 and isShow counts as false, so nothing shows. For example isShow true, limit
        // 3 and counter 2 opens the dialog; counter 3 does not.
        val shouldShowReviewDialog = AdConfigProvider.get()
            ?.get(AdConfigKey.USER_REVIEW, UserReviewConfig::class.java)
            ?.isShow == true
        if (shouldShowReviewDialog && currentScreenCount < maxScreenCount) {
            RatingDialogFragment.reviewDialog(requireContext()).show(childFragmentManager, RatingDialogFragment::class.java.simpleName)
        }
    }
    //endregion
}
