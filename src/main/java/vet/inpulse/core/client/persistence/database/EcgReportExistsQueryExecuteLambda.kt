package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class EcgReportExistsQueryExecuteLambda(
  private val queries: SynchronizableQueries,
  private val query: SynchronizableQueries.EcgReportExistsQuery<*>,
) : (SqlPreparedStatement) -> Unit {
  /**
   * Sets only position 0, from the captured query's id via idAdapter.
   */
  override fun invoke(stmt: SqlPreparedStatement) {
    // binds the encoded id as a string at index 0
    stmt.bindString(0, queries.EcgReportEntityAdapter.idAdapter.encode(query.id))
  }
}
