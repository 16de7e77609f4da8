package app.database2

import androidx.room.RoomDatabase

/**
 * Generated-style implementation of QuestionDao, tied to the database it was built for
 * (AppDatabase_Impl builds it lazily).
 */
class QuestionDao_Impl(
    private val __db: RoomDatabase,
) : QuestionDao
