/*
 * Binds a DrugClassificationExistsQuery's id to parameter 0 of a prepared statement, after
 * encoding it as a Long with the drug classification id adapter.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class DrugClassificationExistsBinder(
    private val queries: StaticDataQueries,
    private val query: StaticDataQueries.DrugClassificationExistsQuery<*>,
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(0, queries.DrugClassificationEntityAdapter.idAdapter.encode(this.query.id) as Long?)
    }
}
