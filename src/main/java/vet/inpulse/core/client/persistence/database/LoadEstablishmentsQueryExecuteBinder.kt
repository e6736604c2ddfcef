/*
 * Binds a list of establishment ids into a prepared statement, each encoded to a string by the
 * establishment id adapter.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadEstablishmentsQueryExecuteBinder(
    private val query: SynchronizableQueries.LoadEstablishmentsQuery<*>,
    private val `queries`: SynchronizableQueries,
) : Function1<SqlPreparedStatement, Unit> {
  /**
   * Ids [a, b] bind to indexes 0 and 1; an empty list binds nothing.
   */
  override fun invoke(statement: SqlPreparedStatement): Unit {
    // Each id is bound at its position in the list.
    query.id.forEachIndexed { index, id ->
      statement.bindString(index, queries.EstablishmentEntityAdapter.idAdapter.encode(id))
    }
  }
}
