/*
 * Inserts or updates each species inside one transaction, choosing per item by whether
 * speciesExists finds a row for its id.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.models.model.Species

fun CoroutineScope.upsertSpecies(
    connector: ClientStaticDataDatabaseConnector,
    list: List<Species>,
):Result<Unit> = try {
    connector.queries.transaction {
        // An empty list runs no statements and still returns success.
        list.forEach { species ->
            if (
                connector.queries.speciesExists(species.id).executeAsOneOrNull() != null
            ) {
                // An existing row has its pt, en, es and active values overwritten, matched by id.
                connector.queries.updateSpecies(
                    species.pt,
                    species.en,
                    species.es,
                    species.active,
                    species.id
                )
            } else {
                // A new id is written as a full row built by toDbEntity.
                connector.queries.insertSpecies(
                    species.toDbEntity()
                )
            }
        }
    }
    // Reached only after every item has been written; an exception from any item lands in the
    // catch below.
    Result.success(Unit)
} catch (t:Exception) {
    Result.failure(t)
}
