package app.database2

import androidx.room.Dao

/**
 * DAO of AppDatabase for the TblQuestion table. No screen queries it, so it declares no queries.
 */
@Dao
interface QuestionDao
