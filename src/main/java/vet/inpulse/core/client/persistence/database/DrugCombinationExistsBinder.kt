/*
 * Binds a DrugCombinationExistsQuery's id to parameter 0 of a prepared statement, after encoding
 * it as a Long with the drug combination id adapter.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class DrugCombinationExistsBinder(
    private val queries: StaticDataQueries,
    private val query: StaticDataQueries.DrugCombinationExistsQuery<*>,
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(0, queries.DrugCombinationEntityAdapter.idAdapter.encode(this.query.id) as Long?)
    }
}
