/*
 * Wraps a batch operation so that exceptions come back as a failed Result instead of being thrown;
 * an empty list still yields success.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.client.persistence.database.StaticDataQueries

// Applies op to every item inside a single transaction.
public suspend fun <T> CoroutineScope.executeAllCatching(
  connector: ClientStaticDataDatabaseConnector,
  list: List<T>,
  op: (StaticDataQueries, T) -> Unit,
): Result<Unit> = try {
  connector.queries.transaction {
    for (item in list) {
      op(connector.queries, item)
    }
  }
  Result.success(Unit)
} catch (e: Exception) {
  // Because op runs inside the transaction, a throw from any item rolls the whole batch back, so
  // no item is kept.
  Result.failure(e)
}
