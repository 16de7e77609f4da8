/*
 * Handles the two kinds of result the settings screen receives. A language pick arrives as an
 * index that is logged to analytics, saved under "current_language", and followed by a restart of
 * the task from SplashActivity. An activity result that reports success refreshes the account
 * rows.
 */
package app.settings

import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import app.model.AppLanguage
import app.models.AnalyticsLogger
import app.models.UserProperty
import app.network.startActivityWithExtras
import com.lanvirix.android.mathsolver.ui.splash.SplashActivity
import java.util.Locale

class LanguageCallback(private val fragment: SettingsFragment) :
    ActivityResultCallback<ActivityResult>, FragmentResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val viewModel = fragment.viewModel
        val idx = bundle.getInt("language")
        val profileTracking = viewModel.profileTrackingManager
        // The index selects an AppLanguage entry, so a value outside the enum range throws. A
        // bundle without "language" yields 0, which is the first entry.
        val entity = AppLanguage.entries[idx]
        val analyticsLogger = profileTracking.analyticsLogger
        val propName = UserProperty.LANGUAGE.propName
        val name = entity.name
        val lowerCase = name.lowercase(Locale.ROOT)
        if (propName != null) {
            val value = lowerCase.toString()
            analyticsLogger.firebaseAnalytics.setUserProperty(propName, value)
        }
        val entity2 = AppLanguage.entries[idx]
        analyticsLogger.logEvent(
            SettingsEvent.APP_LANGUAGE_CHANGED,
            AnalyticsLogger.buildParams(
                SettingsParam.LANGUAGE to entity2.name.lowercase(Locale.ROOT)
            )
        )
        val editor = viewModel.localRepository.preferences.edit()
        editor.putInt("current_language", idx)
        // commit writes synchronously, so the new index is stored before the activity stack is
        // torn down below.
        editor.commit()
        fragment.requireActivity().startActivityWithExtras(SplashActivity::class.java) {}
        // Closes every activity in the task, so only the freshly started splash remains.
        fragment.requireActivity().finishAffinity()
    }

    override fun onActivityResult(result: ActivityResult) {
        // -1 is RESULT_OK; a cancelled result leaves the screen as it was.
        if (result.resultCode == -1) {
            fragment.updateUi()
        }
    }
}
