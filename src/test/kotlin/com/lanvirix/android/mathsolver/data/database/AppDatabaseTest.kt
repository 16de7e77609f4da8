/*
 * Gets the database from the app's generated component, opens it for writing, and checks that
 * sqlite_master lists exactly one table named TblQuestion.
 */
package com.lanvirix.android.mathsolver.data.database

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.lanvirix.android.mathsolver.MathApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    /** The app's component builds the database; opening it creates TblQuestion. */
    @Test
    fun appDatabaseOpensAndCreatesItsTable() {
        val app = ApplicationProvider.getApplicationContext<Context>() as MathApp
        val database = (app.generatedComponent() as AppComponent).appDatabase.get()
        // Opening the writable database runs table creation, so the count is 1 when the table
        // exists and 0 otherwise.
        val db = database.openHelper.writableDatabase
        db.query("SELECT count(*) FROM sqlite_master WHERE type = ? AND name = ?", arrayOf("table", "TblQuestion")).use {
            it.moveToFirst()
            assertEquals(1, it.getInt(0))
        }
        // Closing it keeps the connection from outliving the test.
        database.close()
    }
}
