/*
 * Binds a list of patient ids into a prepared statement, each encoded to a string by the patient
 * id adapter.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadPatientsQueryExecuteBinder(
    private val query: SynchronizableQueries.LoadPatientsQuery<*>,
    private val `queries`: SynchronizableQueries,
) : Function1<SqlPreparedStatement, Unit> {
  /**
   * Binding starts at index 0; an empty list binds nothing.
   */
  override fun invoke(statement: SqlPreparedStatement): Unit {
    // Each id is bound at its position in the list.
    query.id.forEachIndexed { index, id ->
      statement.bindString(index, queries.PatientEntityAdapter.idAdapter.encode(id))
    }
  }
}
