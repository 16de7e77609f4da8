package com.lanvirix.android.mathsolver.utils

object AppConstants {
    object Args {
        /** The screen a sign-in was opened from (its writers put the literal "from_screen"). */
        const val ARG_SCREEN_NAME = "from_screen"
    }
}
