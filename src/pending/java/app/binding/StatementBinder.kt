/*
 * Routes each SupportStatement bind call according to mode. In mode 1 the value is bound straight
 * on the wrapped SQLiteProgram. In mode 0 it is stored into target, treated as a mutable list, by
 * cacheArg. The constructor wraps an SQLiteProgram and sets mode 1. close follows the same split.
 */
package app.binding

import android.database.sqlite.SQLiteProgram
import app.sqlite.SupportStatement

// Binds arguments either to a framework program (mode 1) or into a cached argument list (mode 0)
open class StatementBinder : SupportStatement {
    val mode: Int
    val target: Any

    constructor(delegate: SQLiteProgram) {
        mode = 1
        target = delegate
    }

    override fun bindNull2(index: Int) {
        when (mode) {
            0 -> cacheArg(index, null)
            else -> (target as SQLiteProgram).bindNull(index)
        }
    }

    override fun bindLong2(index: Int, value: Long) {
        when (mode) {
            0 -> cacheArg(index, value)
            else -> (target as SQLiteProgram).bindLong(index, value)
        }
    }

    override fun bindDouble2(index: Int, value: Double) {
        when (mode) {
            0 -> cacheArg(index, value)
            else -> (target as SQLiteProgram).bindDouble(index, value)
        }
    }

    override fun bindString2(index: Int, value: String) {
        when (mode) {
            0 -> cacheArg(index, value)
            else -> (target as SQLiteProgram).bindString(index, value)
        }
    }

    /**
     * The value comes before the index here, but SQLiteProgram.bindBlob still takes the index
     * first.
     */
    override fun bindBlob2(value: ByteArray, index: Int) {
        when (mode) {
            0 -> cacheArg(index, value)
            else -> (target as SQLiteProgram).bindBlob(index, value)
        }
    }

    // Stores the value at the 1-based index, padding the list with nulls as needed
    fun cacheArg(index: Int, value: Any?) {
        // Indexes start at 1, and an index of 0 gives -1, so the final set throws. For example,
        // index 3 on an empty list gives cacheIndex 2: a null is added at sizes 0, 1 and 2, then
        // slot 2 is set.
        val cacheIndex = index - 1
        @Suppress("UNCHECKED_CAST")
        val args = target as MutableList<Any?>
        if (cacheIndex >= args.size) {
            var size = args.size
            if (size <= cacheIndex) {
                while (true) {
                    args.add(null)
                    if (size == cacheIndex) {
                        break
                    }
                    size++
                }
            }
        }
        // An existing slot is overwritten, so binding the same index twice keeps the last value.
        args[cacheIndex] = value
    }

    override fun close() {
        when (mode) {
            // Mode 0 holds only a list, so there is nothing to release.
            0 -> Unit
            else -> (target as SQLiteProgram).close()
        }
    }
}
