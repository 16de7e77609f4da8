package app.database3;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public interface OpenHelperProvider {
    /**
     * Single accessor for the f_2 open helper.
     */
    SupportSQLiteOpenHelper getOpenHelper();
}
