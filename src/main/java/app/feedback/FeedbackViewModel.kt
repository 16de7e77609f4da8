package app.feedback

import app.devicerepo.LocalRepository
import app.history.HistoryRepository
import app.ui.sheet.BaseViewModel

/**
 * Built by the view-model provider (index 4); no screen in the app reads it, so it adds nothing
 * to BaseViewModel but the dependencies it is given.
 */
class FeedbackViewModel(
    val localRepository: LocalRepository,
    val onboardingTrackingManager: HistoryRepository,
    val profileTrackingManager: FeedbackRepository
) : BaseViewModel()
