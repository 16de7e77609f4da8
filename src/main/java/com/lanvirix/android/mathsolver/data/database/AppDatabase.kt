package com.lanvirix.android.mathsolver.data.database

import app.database3.RoomBase

/**
 * Abstract, so the subclass AppDatabase_Impl supplies the DAOs and the schema state.
 */
abstract class AppDatabase : RoomBase()
