/*
 * Runs the app's main three-tab screen, a view pager of pages joined to a tab layout with custom
 * tab views. setupViews builds the pager adapter with any deeplink from the launch intent and asks
 * for the notification permission on Android 13 and up. It then links tab taps to pager pages and
 * logs how the app was opened. Other screens can show or hide the tab bar through
 * setTabLayoutVisible.
 */
package com.lanvirix.android.mathsolver.ui.main

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentPagerAdapter
import applaunch.Source
import com.lanvirix.android.mathsolver.R
import com.lanvirix.android.mathsolver.databinding.ActivityMainBinding
import com.lanvirix.android.mathsolver.ui.base.BaseActivity
import com.lanvirix.android.mathsolver.utils.Constants
import ads.AdsManager
import dagger.hilt.android.AndroidEntryPoint
import app.util.applyWindowInsets
import app.util.doOnPageSelected
import app.util.doOnTabSelected
import app.util.hide
import app.util.show
import app.util.viewBinding
import home.MainPagerAdapter
import home.MainViewModel
import app.model.TabItem
import app.database3.LambdaFunction
import np.NPFog

@AndroidEntryPoint
class MainActivity : BaseActivity(R.layout.activity_main) {
    val binding: ActivityMainBinding by viewBinding(ActivityMainBinding::bind)
    private val viewModel: MainViewModel by viewModels()

    /**
     * Null when the launch intent carried no deeplink; the open-source choice below relies on that
     * null check.
     */
    private val deeplinkUrl by lazy { intent.getStringExtra(Constants.EXTRA_DEEPLINK) }

    private val isNotificationLaunch by lazy { intent.getBooleanExtra("key_notification_today", false) }

    /**
     * The custom tab views are built by index from this array, so tab i gets entry i's icon and
     * title.
     */
    private val tabItems =
        arrayOf(
            TabItem(R.drawable.ic_tab_scan, R.string.scan),
            TabItem(R.drawable.ic_tab_keyboard, R.string.keypad),
            TabItem(R.drawable.ic_tab_history, R.string.history),
        )

    /**
     * Registered as a field so it exists before the activity starts, as the activity result API
     * requires. The result is ignored, so a denial changes nothing here.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { /* Do nothing */ }

    fun setTabLayoutVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.tabLayout.show()
        } else {
            binding.tabLayout.hide()
        }
    }

    override fun setupViews() {
        AdsManager.onCreate(this)
        binding.viewRoot.applyWindowInsets(isTop = true, isBottom = true)
        binding.viewAds.hide()

        val adapter =
            MainPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT).apply {
                this.deeplinkUrl = this@MainActivity.deeplinkUrl
            }
        binding.viewPager.adapter = adapter
        // With three pages, a limit of 3 keeps every page alive while switching tabs.
        binding.viewPager.setOffscreenPageLimit(3)

        // Passing false stops the tab layout from rebuilding its tabs when the adapter's data
        // changes, so the custom views set below stay in place.
        binding.tabLayout.setupWithViewPager(binding.viewPager, false)
        binding.tabLayout.getTabAt(0)?.customView?.isActivated = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val notificationPermissionGranted =
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS,
                ) == PackageManager.PERMISSION_GRANTED

            if (!notificationPermissionGranted) {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        // Each tab gets an inflated view whose image and text come from tabItems at the same
        // index. A missing tab or child view is skipped by the safe calls.
        tabItems.indices.forEach { index ->
            val tabButton = LayoutInflater.from(this).inflate(NPFog.d(2135187668), null)
            tabButton.findViewById<ImageView>(NPFog.d(2135122393))?.setImageResource(tabItems[index].iconResource)
            tabButton.findViewById<TextView>(NPFog.d(2135122855))?.text = getString(tabItems[index].titleResource)
            binding.tabLayout.getTabAt(index)?.customView = tabButton
        }

        binding.tabLayout.doOnTabSelected { tab ->
            // Handle this to do smooth scroll page
            tab?.customView?.isActivated = true
            tab?.position?.let(binding.viewPager::setCurrentItem)
        }
        // Each page change marks its tab and may show an interstitial (LambdaFunction kind 6).
        binding.viewPager.doOnPageSelected { LambdaFunction(6, this)(it) }

        // The flag is read before storeFirstTimeOpenApp records it, so only the first launch logs
        // a screen view; every later launch logs a reopen.
        if (viewModel.isFirstTimeOpenApp) {
            viewModel.logScreenView()
        } else {
            // The notification flag wins over a deeplink: a launch with both logs
            // Source.Notification, and a launch with neither logs Source.Reopen.
            val source =
                when {
                    isNotificationLaunch -> Source.Notification
                    deeplinkUrl != null -> Source.Deeplink
                    else -> Source.Reopen
                }
            viewModel.logReOpen(source)
        }
        viewModel.storeFirstTimeOpenApp()
    }

    override val containerLayout: FrameLayout
        get() = binding.viewAds
}
