/*
 * Holds the local repository and the FeedbackRepository used for analytics; SettingsFragment and
 * LanguageCallback read both directly.
 */
package app.settings

import app.devicerepo.LocalRepository
import app.feedback.FeedbackRepository
import app.ui.sheet.BaseViewModel

class SettingsViewModel(
    localRepository: LocalRepository,
    profileTrackingManager: FeedbackRepository
) : BaseViewModel() {
    val localRepository: LocalRepository = localRepository
    val profileTrackingManager: FeedbackRepository = profileTrackingManager
}
