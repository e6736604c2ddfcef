/*
 * Binds the query's id, encoded by the establishment entity's id adapter, as the first and only
 * parameter of the statement that loads one establishment.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadEstablishmentExecuteBinder(
    private val queries: SynchronizableQueries,
    private val query: SynchronizableQueries.LoadEstablishmentQuery<*>
) : Function1<SqlPreparedStatement, Unit> {
    override operator fun invoke(executeQuery: SqlPreparedStatement) {
        executeQuery.bindString(0, queries.EstablishmentEntityAdapter.idAdapter.encode(query.id))
    }
}
