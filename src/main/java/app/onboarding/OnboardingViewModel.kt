/*
 * Holds the onboarding page list, empty until set, and the tracker whose analytics logger records
 * page views.
 */
package app.onboarding

import app.model.OnBoardingItem
import app.ui.sheet.BaseViewModel
import app.history.HistoryRepository

class OnboardingViewModel(onboardingTrackingManager: HistoryRepository) : BaseViewModel() {

    val tracker = onboardingTrackingManager

    var pages: List<OnBoardingItem> = emptyList()
}
