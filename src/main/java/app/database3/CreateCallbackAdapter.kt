/*
 * Adapts a LambdaFunction into an InvalidationObserver by passing each changed database to its
 * callback.
 */
package app.database3

import androidx.sqlite.db.SupportSQLiteDatabase

class CreateCallbackAdapter(
    callback: LambdaFunction,
) : InvalidationObserver() {

    val callback: (Any?) -> Any? = callback

    override fun notifyChanged(db: SupportSQLiteDatabase) {
        callback(db)
    }
}
