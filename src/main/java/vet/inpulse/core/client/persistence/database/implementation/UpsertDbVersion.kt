/*
 * Stores one version number per DbVersionType: it first looks up the current row, then inserts
 * when none exists or updates when one does.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.models.model.DbVersionType

suspend fun CoroutineScope.upsertDbVersion(
    connector: ClientStaticDataDatabaseConnector,
    type: DbVersionType,
    version:Int,
):Result<Unit>{
    return try {
        // getOrThrow rethrows a failed lookup so the catch below returns it as this function's
        // failure.
        val current = connector.loadDbVersionOrNull(type).getOrThrow()
        if (current == null) {
            connector.queries.insertDbVersion(type,version)
        } else {
            connector.queries.updateDbVersion(
                version,
                type,
            )
        }
        (type to version)
        Result.success(Unit)
    }catch (t:Exception){
        Result.failure(t)
    }
}
