/*
 * Holds the local repository and the SolutionRepository that UserRatingFragment uses for event
 * logging.
 */
package review

import analytics.review.SolutionRepository
import app.devicerepo.LocalRepository
import app.ui.sheet.BaseViewModel

class ReviewViewModel(
    val localRepository: LocalRepository,
    val reviewTrackingManager: SolutionRepository
) : BaseViewModel() {
}
