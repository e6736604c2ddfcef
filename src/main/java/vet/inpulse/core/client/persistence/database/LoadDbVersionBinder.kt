/*
 * Binds a LoadDbVersionQuery's versionType to parameter 0 of a prepared statement as a string,
 * encoded through the DbVersion versionType adapter.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadDbVersionBinder(
    private val queries: StaticDataQueries,
    private val query: StaticDataQueries.LoadDbVersionQuery<*>,
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindString(0, queries.DbVersionAdapter.versionTypeAdapter.encode(this.query.versionType) as String?)
    }
}
