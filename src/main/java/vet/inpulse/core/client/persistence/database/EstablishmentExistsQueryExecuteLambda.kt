/*
 * Supplies the establishment existence query's only bound value: the id, turned into its string
 * form by the establishment adapter.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class EstablishmentExistsQueryExecuteLambda(
  private val queries: SynchronizableQueries,
  private val query: SynchronizableQueries.EstablishmentExistsQuery<*>,
) : (SqlPreparedStatement) -> Unit {
  /**
   * Each call reads query.id anew before encoding it.
   */
  override fun invoke(stmt: SqlPreparedStatement) {
    // binds the encoded id as a string at index 0
    stmt.bindString(0, queries.EstablishmentEntityAdapter.idAdapter.encode(query.id))
  }
}
