package app.compat

import android.database.sqlite.SQLiteDatabase
import android.graphics.Path
import com.google.android.gms.internal.ads.Ug
import com.google.android.gms.internal.measurement.D3_2
import com.google.android.gms.internal.measurement.E3_2
import com.google.android.gms.internal.measurement.F3_2
import functions.ListFunction
import listeners.ItemListener
import shared.RefHolder
import sqlite.DatabaseWrapper
import suppliers.ValueSupplier

/**
 * One stateless object serves as value supplier, list function and item listener. onItem ignores
 * every call.
 */
object AppHelpers : ValueSupplier, ListFunction, ItemListener {
    @JvmStatic
    fun linePath(x1: Float, y1: Float, x2: Float, y2: Float): Path = Path().apply { moveTo(x1, y1); lineTo(x2, y2) }

    // Reuses the wrapper stored in the holder while it still wraps the same database.
    @JvmStatic
    fun obtainCachedDatabase(host: RefHolder, database: SQLiteDatabase): DatabaseWrapper {
        var cached = host.value as DatabaseWrapper?
        if (cached == null || cached.database != database) {
            cached = DatabaseWrapper(database)
            host.value = cached
        }
        return cached
    }

    override fun onItem(index: Int, item: Any?) = Unit

    override fun get(): Boolean {
        // Fails if the flag holder is missing.
        (D3_2.B.A.A as E3_2 as F3_2).javaClass
        // Unchecked cast: a non-Boolean flag value throws ClassCastException here.
        return F3_2.b.b() as Boolean
    }

    override fun apply(value: Any?): List<Any?>? {
        val list = value as List<*>?
        var result: ArrayList<Any?>? = null
        // A null input returns null, not an empty list.
        if (list != null) {
            result = ArrayList(list.size)
            val iterator = list.iterator()
            // Only an empty list can be converted; any element ends in an exception.
            if (iterator.hasNext()) {
                Ug.z(iterator.next())
                throw NullPointerException()
            }
        }
        return result
    }
}
