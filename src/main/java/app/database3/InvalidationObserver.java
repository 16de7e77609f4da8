/*
 * Abstract hook that subclasses implement to react to the SupportSQLiteDatabase passed in.
 */
package app.database3;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class InvalidationObserver {
    public abstract void notifyChanged(SupportSQLiteDatabase supportDatabase);
}
