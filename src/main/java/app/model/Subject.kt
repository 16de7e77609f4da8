package app.model

object SubjectLookup {

    /**
     * Null picks the first entry; an out-of-range index throws.
     */
    fun getSubjectBy(index: Int?): Subject =
        Subject.entries[index ?: 0]

    fun getSubjectBy(id: String?): Subject =
        Subject.entries.associateBy { it.id }[id] ?: Subject.HOMEWORK
}
