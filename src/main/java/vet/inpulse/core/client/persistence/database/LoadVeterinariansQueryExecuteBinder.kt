/*
 * Binds a list of veterinarian ids into a prepared statement, each encoded to a string by the
 * veterinarian id adapter.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadVeterinariansQueryExecuteBinder(
    private val query: SynchronizableQueries.LoadVeterinariansQuery<*>,
    private val `queries`: SynchronizableQueries,
) : Function1<SqlPreparedStatement, Unit> {
  /**
   * Binding starts at index 0; an empty list binds nothing.
   */
  override fun invoke(statement: SqlPreparedStatement): Unit {
    // Each id is bound at its position in the list.
    query.id.forEachIndexed { index, id ->
      statement.bindString(index, queries.VeterinarianEntityAdapter.idAdapter.encode(id))
    }
  }
}
