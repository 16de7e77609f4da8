package home

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import app.devicerepo.LocalRepository
import applaunch.Source
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The home screen's state: whether this is the first time it opens (prefs KEY_FIRST_TIME_OPEN_APP,
 * which the splash reads to choose onboarding), and the open events it logs.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {

    private val localRepository =
        LocalRepository(application.getSharedPreferences(application.packageName + "_preferences", 0))

    private val analytics = FirebaseAnalytics.getInstance(application)

    val isFirstTimeOpenApp: Boolean
        get() = localRepository.preferences.getBoolean("KEY_FIRST_TIME_OPEN_APP", true)

    fun storeFirstTimeOpenApp() {
        localRepository.preferences.edit().putBoolean("KEY_FIRST_TIME_OPEN_APP", false).apply()
    }

    fun logScreenView() {
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "main")
        })
    }

    fun logReOpen(source: Source) {
        analytics.logEvent("app_reopen", Bundle().apply { putString("source", source.value) })
    }
}
