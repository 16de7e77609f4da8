package app.model

import com.lanvirix.android.mathsolver.R

/**
 * The subjects a problem is solved under (the camera tabs, the scan result screen). id is the
 * value sent to and returned by the server; the analytics names are those of app.models.Course,
 * which keeps the same order and is matched by ordinal.
 */
enum class Subject(
    val id: String,
    val titleResource: Int,
    val iconSecondaryResource: Int,
    val avatarUrl: Int,
) {
    HOMEWORK("homework", R.string.homework, R.drawable.ic_homework, R.drawable.avatar_homework),
    SATorCAT("sat_or_cat", R.string.sat_or_cat, R.drawable.ic_sat_or_cat, R.drawable.avatar_sat_or_cat),
    MATH("math", R.string.math, R.drawable.ic_math, R.drawable.avatar_math),
    CHEMISTRY("chemistry", R.string.chemistry, R.drawable.ic_chemistry, R.drawable.avatar_chemistry),
    PHYSICS("physics", R.string.physics, R.drawable.ic_physics, R.drawable.avatar_physics);

    companion object SubjectLookup {

        /**
         * Null picks the first entry; an out-of-range index throws.
         */
        fun getSubjectBy(index: Int?): Subject =
            Subject.entries[index ?: 0]

        fun getSubjectBy(id: String?): Subject =
            Subject.entries.associateBy { it.id }[id] ?: Subject.HOMEWORK
    }
}
