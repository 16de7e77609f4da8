package com.lanvirix.android.mathsolver.utils

object Constants {
    /** Intent extra of MainActivity: the deep link's short code the home screen opens with. */
    const val EXTRA_DEEPLINK = "extra_deeplink"
}
