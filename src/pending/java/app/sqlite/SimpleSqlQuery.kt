/*
 * Wraps a fixed SQL string as an SqlQuery that binds no arguments.
 */
package app.sqlite

import app.binding.StatementBinder

class SimpleSqlQuery(@JvmField val query: String) : SqlQuery {

    override val sql get() = query

    @Suppress("EmptyFunctionBlock")
    override fun bindTo(statement: StatementBinder) {
    }
}
