/*
 * Base for the app's screens: attachBaseContext swaps in a context localized to the saved
 * language, and onCreate sets up transparent edge-to-edge bars, registers a PaywallLauncher as a
 * lifecycle observer, loads the banner ad on each pro-status emission, then calls the subclass's
 * setupViews. setLoading shows or hides one shared loading dialog.
 */
package com.lanvirix.android.mathsolver.ui.base

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.LocaleList
import android.widget.FrameLayout
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.annotation.LayoutRes
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import app.ui.sheet.loadBannerAd
import app.ads.AdConfigProvider
import app.ui.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import localization.LocaleContextWrapper
import app.model.AppLanguage
import app.paywall.PaywallLauncher
import app.paywall.PaywallFragmentCompanion
import app.devicerepo.LocalRepository
import java.util.Locale
import javax.inject.Inject

abstract class BaseActivity(@LayoutRes contentLayoutId: Int) :
    Hilt_BaseActivity(contentLayoutId) {

    @Inject
    lateinit var localRepository: LocalRepository

    /**
     * Assigned in onCreate only after super.onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var observer: PaywallLauncher

    /**
     * Created on first use, so every setLoading call works on the same instance.
     */
    private val loadingDialog: LoadingDialogFragment by lazy { LoadingDialogFragment() }

    /**
     * True shows the single dialog, tagged with its class's simple name; false dismisses that same
     * instance.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            loadingDialog.show(supportFragmentManager, LoadingDialogFragment::class.java.simpleName)
        } else {
            loadingDialog.dismiss()
        }
    }


    fun launchInitTask() {
        // Tied to lifecycleScope, so the load is cancelled once the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            loadBannerAd(this@BaseActivity)
        }
    }

    abstract fun setupViews()

    /** Where the screen's banner ad goes, or null for a screen without one. */
    abstract val containerLayout: FrameLayout?

    /** Remote config, once MathApp.setDefaultRemoteConfig has put it in place. */
    val settings: AdConfigProvider?
        get() = AdConfigProvider.get()

    // Applies the language saved in the preferences to the given context.
    private fun wrap(context: Context?): ContextWrapper? {
        // A null base context passes through, so super.attachBaseContext receives null as is.
        if (context == null) return null
        val prefs = context.getSharedPreferences("com.lanvirix.android.mathsolver_preferences", Context.MODE_PRIVATE)
        // Index 0 is used when nothing is saved; a stored 2 picks AppLanguage.entries[2].
        val index = prefs?.getInt("current_language", 0) ?: 0
        val language = AppLanguage.entries[index].languageCode
        val newLocale = Locale.forLanguageTag(language)
        val resources = context.resources
        val config = resources.configuration
        val localeList = LocaleList(newLocale)
        // This changes the process-wide default, not just this context.
        LocaleList.setDefault(localeList)
        // This mutates the configuration object of the given context's resources before a new
        // context is built from it.
        config.setLocales(localeList)

        val newContext = context.createConfigurationContext(config)

        return LocaleContextWrapper(newContext)
    }

    override fun attachBaseContext(newBase: Context?) {
        // Runs before onCreate, so every resource this activity loads already uses the saved
        // language.
        super.attachBaseContext(wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, where the layout passed to the constructor becomes the
        // content view.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )
        // Bar icons are dark unless night mode is YES; in day mode isLightBars is true.
        val isLightBars = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = isLightBars
            isAppearanceLightNavigationBars = isLightBars
        }

        // Member injection runs inside this call through the Hilt base, so localRepository is
        // usable only after it.
        super.onCreate(savedInstanceState)
        observer = PaywallLauncher(this)
        lifecycle.addObserver(observer)
        // The value is ignored: each emission, pro or not, triggers another banner load.
        PaywallFragmentCompanion.getProStatus().observe(this) { isPro ->
            launchInitTask()
        }
        // The layout given to the constructor is the content view by now.
        setupViews()
    }
}
