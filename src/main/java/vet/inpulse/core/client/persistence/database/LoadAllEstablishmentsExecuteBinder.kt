/*
 * Binds the one parameter of the load-all establishments statement: the query's orgId, encoded by
 * the establishment entity's orgId adapter, or SQL NULL when orgId is null.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadAllEstablishmentsExecuteBinder(
    private val query: SynchronizableQueries.LoadAllEstablishmentsQuery<*>,
    private val queries: SynchronizableQueries
) : Function1<SqlPreparedStatement, Unit> {
    override operator fun invoke(executeQuery: SqlPreparedStatement) {
        executeQuery.bindString(0, query.orgId?.let { queries.EstablishmentEntityAdapter.orgIdAdapter.encode(it) })
    }
}
