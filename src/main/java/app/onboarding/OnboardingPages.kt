package app.onboarding

import app.model.OnBoardingItem
import com.lanvirix.android.mathsolver.R

/**
 * The three onboarding pages (ONBOARDING_1..3), each a title and a picture. The art is a plain
 * placeholder and the pages have no video, so OnboardingFragment shows the picture. The tree has
 * no campaign-specific sets, so every short code gets these pages.
 */
object OnboardingPages {
    val pages: List<OnBoardingItem> = listOf(
        OnBoardingItem(R.string.onboarding_title_1, R.drawable.onboarding_1, null),
        OnBoardingItem(R.string.onboarding_title_2, R.drawable.onboarding_2, null),
        OnBoardingItem(R.string.onboarding_title_3, R.drawable.onboarding_3, null),
    )
}
