package app.model

import com.lanvirix.android.mathsolver.R

/**
 * The sub-categories of each Subject, categoryOrdinal naming the Subject's ordinal. id is the value
 * sent to and returned by the server; it repeats across subjects ("general"), so it is only matched
 * within one subject. The analytics names are those of app.models.Topic, which keeps the same
 * order and is matched by ordinal. Unknown belongs to no subject.
 */
enum class SubCategory(
    val categoryOrdinal: Int,
    val id: String,
    val titleResource: Int,
) {
    Unknown(-1, "", R.string.other),
    HomeworkGeneral(0, "general", R.string.general),
    SatOrCatGeneral(1, "general", R.string.general),
    Math(1, "math", R.string.math),
    Reading(1, "reading", R.string.reading),
    Writing(1, "writing", R.string.writing),
    Essay(1, "essay", R.string.essay),
    MathGeneral(2, "general", R.string.general),
    Algebra(2, "algebra", R.string.algebra),
    Calculus(2, "calculus", R.string.calculus),
    Geometry(2, "geometry", R.string.geometry),
    Trigonometry(2, "trigonometry", R.string.trigonometry),
    Statistics(2, "statistics", R.string.statistics),
    GeneralChemistry(3, "general", R.string.general),
    OrganicChemistry(3, "organic", R.string.organic_chemistry),
    Calculations(3, "calculations", R.string.calculations),
    PhysicsGeneral(4, "general", R.string.general),
    Mechanics(4, "mechanics", R.string.mechanics),
    ElectricityAndMagnetism(4, "electricity_magnetism", R.string.electricity_and_magnetism);

    companion object SubCategoryLookup {

        fun getListItemBy(index: Int): List<SubCategory> =
            SubCategory.entries.filter { index == it.categoryOrdinal }

        fun getSubCategory(index: Int?): SubCategory =
            SubCategory.entries[index ?: 0]

        /**
         * Matches id only within that category; null or unmatched ids give Unknown.
         */
        fun getSubCategoryBy(index: Int?, id: String?): SubCategory =
            getListItemBy(index ?: 0).associateBy { it.id }[id]
                ?: SubCategory.Unknown
    }
}
