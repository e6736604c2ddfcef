/*
 * Binds a BreedExistsQuery's id to parameter 0 of a prepared statement, after encoding it as a
 * Long with the breed id adapter.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class BreedExistsBinder(
    private val queries: StaticDataQueries,
    private val query: StaticDataQueries.BreedExistsQuery<*>,
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(0, queries.BreedEntityAdapter.idAdapter.encode(this.query.id) as Long?)
    }
}
