/*
 * Binds the query's patientId, encoded to a string by the patient entity's id adapter, as
 * parameter 0 of the prepared statement.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadPatientItemQueryExecuteBinder(
    private val `queries`: SynchronizableQueries,
    private val query: SynchronizableQueries.LoadPatientItemQuery<*>,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement): Unit {
    statement.bindString(0, queries.PatientEntityAdapter.idAdapter.encode(query.patientId))
  }
}
