/*
 * Runs speciesTransactionBody for the whole species list inside one transaction on
 * connector.queries, returning success or any caught Exception as a Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.models.model.Species

fun CoroutineScope.upsertSpeciesWithBody(
    connector: ClientStaticDataDatabaseConnector,
    list: List<Species>,
):Result<Unit> = try {
    connector.queries.transaction {
        speciesTransactionBody(list, connector)
    }
    Result.success(Unit)
} catch (t:Exception) {
    Result.failure(t)
}
