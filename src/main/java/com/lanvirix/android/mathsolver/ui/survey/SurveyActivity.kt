/*
 * Shows a two-page survey in a ViewPager2 that the user cannot swipe, with one dot tab per page
 * bound by a TabLayoutMediator. Page moves come from openStep and the page-change callback, and
 * both go through showSelectedTabIndex to move the pager and tint the selected dot. Skip and
 * completeSurvey both end in checkCameraPermission, which opens MainActivity or
 * CameraPermissionActivity and then finishes this activity.
 */
package com.lanvirix.android.mathsolver.ui.survey

import android.Manifest
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import com.lanvirix.android.mathsolver.ui.main.MainActivity
import com.lanvirix.android.mathsolver.ui.oboarding.permission.CameraPermissionActivity
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import app.devicerepo.LocalRepository
import com.lanvirix.android.mathsolver.databinding.ActivitySurveyBinding
import javax.inject.Inject
import app.network.startActivityWithExtras
import np.NPFog
import app.survey.FirstSurveyFragment
import app.survey.SecondSurveyFragment
import app.survey.SurveyPagerAdapter
import app.util.applyWindowInsets
import app.util.onClick
import app.util.viewBinding
import app.survey.SurveyActionHandler

@AndroidEntryPoint
class SurveyActivity : BaseActivity(
    R.layout.activity_survey
) {

    private val binding: ActivitySurveyBinding by viewBinding(ActivitySurveyBinding::bind)
    private val firstFragment = FirstSurveyFragment()

    @Inject
    lateinit var appPreferences: LocalRepository

    override val containerLayout: FrameLayout? = null

    override fun setupViews() = with(binding) {

        tvSkip.applyWindowInsets(isTop = true)
        val fragments = listOf(firstFragment, SecondSurveyFragment())
        val adapter = SurveyPagerAdapter(this@SurveyActivity, fragments)

        // With swiping off, pages change only through the setCurrentItem call in
        // showSelectedTabIndex.
        pager.isUserInputEnabled = false
        pager.adapter = adapter
        // A limit of 2 with two pages keeps both fragments created while the other page is shown.
        pager.offscreenPageLimit = 2
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                showSelectedTabIndex(position)
            }
        })

        // The mediator gives each tab the dot layout first, and the loop below then replaces those
        // views.
        TabLayoutMediator(tabLayout, pager) { tab, _ ->
            tab.setCustomView(R.layout.tab_custom_layout_dot)
        }.attach()

        // Runs once per survey page: it marks the tab's current custom view activated, then sets a
        // freshly inflated view in its place.
        repeat(2) {
            val customTabView = LayoutInflater.from(this@SurveyActivity)
                .inflate(NPFog.d(2135187669), null)
            tabLayout.getTabAt(it)?.customView?.isActivated = true
            binding.tabLayout.getTabAt(it)?.apply {
                setCustomView(customTabView)
            }
        }

        // set selected index 0

        showSelectedTabIndex(0)
        // Skip uses the same routing as completeSurvey.
        binding.tvSkip.onClick {
            checkCameraPermission()
        }
    }


    /**
     * Routes only on the current camera permission state and never requests the permission here.
     */
    fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED) {
            // Permission granted, launch MainActivity
            launchScanActivity()
        } else {
            // Permission not granted, launch PermissionActivity
            launchPermissionActivity()
        }
        // finish runs after either launch, so Back from the next screen does not return to the
        // survey.
        finish()
    }

    /** Next/back of the survey pages: shows page [index] of the pager. */
    fun openStep(index: Int) = showSelectedTabIndex(index)

    /** Last survey page's button: same routing as Skip. */
    fun completeSurvey() = checkCameraPermission()

    private fun launchScanActivity() {
        startActivityWithExtras(MainActivity::class.java) { SurveyActionHandler(this@SurveyActivity, 1)(this) }
    }

    private fun launchPermissionActivity() {
        startActivityWithExtras(CameraPermissionActivity::class.java) { SurveyActionHandler(this@SurveyActivity, 2)(this) }
    }



    // Chuyển tới trang đã chọn và đổi màu chấm của tab tương ứng
    fun showSelectedTabIndex(selectedTabIndex: Int) {
        binding.pager.setCurrentItem(selectedTabIndex, true)
        // A dot gets colorPrimary only when its index matches, and every other dot's tint is
        // cleared, so an index outside 0 until tabCount leaves all dots untinted.
        for (i in 0 until binding.tabLayout.tabCount) {
            val imgMiniDot = binding.tabLayout.getTabAt(i)?.view?.findViewById<View>(NPFog.d(2135122906))
            imgMiniDot?.backgroundTintList = if (i == selectedTabIndex) {
                ContextCompat.getColorStateList(this@SurveyActivity, R.color.colorPrimary)
            } else {
                null
            }
        }
    }

    companion object {
        /** Set by onboarding when it opens the survey at its end. */
        const val EXTRA_ON_BOARDING_COMPLETE = "extra_on_boarding_complete"
    }
}
