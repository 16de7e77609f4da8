package app.model

object SubCategoryLookup {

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
