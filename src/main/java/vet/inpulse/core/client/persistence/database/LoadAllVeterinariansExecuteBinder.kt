/*
 * Binds the one parameter of the load-all veterinarians statement: the query's orgId, encoded by
 * the veterinarian entity's orgId adapter, or SQL NULL when orgId is null.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadAllVeterinariansExecuteBinder(
    private val query: SynchronizableQueries.LoadAllVeterinariansQuery<*>,
    private val queries: SynchronizableQueries
) : Function1<SqlPreparedStatement, Unit> {
    override operator fun invoke(executeQuery: SqlPreparedStatement) {
        executeQuery.bindString(0, query.orgId?.let { queries.VeterinarianEntityAdapter.orgIdAdapter.encode(it) })
    }
}
