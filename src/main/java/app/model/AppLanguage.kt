package app.model

import com.lanvirix.android.mathsolver.R

/**
 * The languages the app offers; prefs "current_language" stores the entry's index (0 when unset).
 */
enum class AppLanguage(val languageCode: String, val languageRes: Int) {
    ENGLISH("en", R.string.language_english),
    VIETNAMESE("vi", R.string.language_vietnamese),
}
