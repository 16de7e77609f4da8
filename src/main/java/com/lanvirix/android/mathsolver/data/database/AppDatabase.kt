/*
 * Abstract Room database base; AppDatabase_Impl supplies its concrete behaviour.
 */
package com.lanvirix.android.mathsolver.data.database

import androidx.room.RoomDatabase

abstract class AppDatabase : RoomDatabase()
