package app.database3;

import app.sqlite.f_2;

public interface OpenHelperProvider {
    /**
     * Single accessor for the f_2 open helper.
     */
    f_2 getOpenHelper();
}
