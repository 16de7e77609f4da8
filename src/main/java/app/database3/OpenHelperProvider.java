package app.database3;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public interface OpenHelperProvider {
    /**
     * Single accessor for the database's open helper.
     */
    SupportSQLiteOpenHelper getOpenHelper();
}
