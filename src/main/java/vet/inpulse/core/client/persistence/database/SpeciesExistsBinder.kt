/*
 * Binds a SpeciesExistsQuery's id to parameter 0 of a prepared statement, after encoding it as a
 * Long with the species id adapter.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SpeciesExistsBinder(
    private val queries: StaticDataQueries,
    private val query: StaticDataQueries.SpeciesExistsQuery<*>,
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(0, queries.SpeciesEntityAdapter.idAdapter.encode(this.query.id) as Long?)
    }
}
