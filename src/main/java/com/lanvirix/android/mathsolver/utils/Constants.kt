package com.lanvirix.android.mathsolver.utils

object Constants {
    /**
     * Intent extra of MainActivity: the deep link's short code the home screen opens with, under
     * the key every screen before it (splash, onboarding, survey, camera permission) forwards it.
     */
    const val EXTRA_DEEPLINK = "short_code"
}
