/*
 * Binds the query's single id, encoded to a string by the owner entity's id adapter, as parameter
 * 0 of the statement.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadOwnerQueryExecuteBinder(
    private val `queries`: SynchronizableQueries,
    private val query: SynchronizableQueries.LoadOwnerQuery<*>,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement): Unit {
    statement.bindString(0, queries.OwnerEntityAdapter.idAdapter.encode(query.id))
  }
}
