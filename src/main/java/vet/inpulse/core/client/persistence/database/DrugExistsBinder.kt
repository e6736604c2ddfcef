/*
 * Binds a DrugExistsQuery's id to parameter 0 of a prepared statement, after encoding it as a Long
 * with the drug id adapter.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class DrugExistsBinder(
    private val queries: StaticDataQueries,
    private val query: StaticDataQueries.DrugExistsQuery<*>,
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(0, queries.DrugEntityAdapter.idAdapter.encode(this.query.id) as Long?)
    }
}
