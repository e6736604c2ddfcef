/*
 * Binds the one parameter of the load-all owners statement: the query's orgId, encoded by the
 * owner entity's orgId adapter, or SQL NULL when orgId is null.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadAllOwnersExecuteBinder(
    private val query: SynchronizableQueries.LoadAllOwnersQuery<*>,
    private val queries: SynchronizableQueries
) : Function1<SqlPreparedStatement, Unit> {
    override operator fun invoke(executeQuery: SqlPreparedStatement) {
        executeQuery.bindString(0, query.orgId?.let { queries.OwnerEntityAdapter.orgIdAdapter.encode(it) })
    }
}
