package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.RecordType
import vet.inpulse.core.models.model.SynchronizableType

/**
 * For a given synchronizable type return the identifiers
 * of all corresponding database records in the current organization,
 * each mapped to the value returned by the matching sync list query.
 * In case of database error, the function will return a [Result] with [Exception].
 */
suspend fun ClientDatabaseConnector.loadSynchronizableElementsSyncMap(
    syncType: SynchronizableType
): Result<Map<UUID, Long>> = runCatchingOnDispatcher {
    // Every branch maps rows to id and sync value pairs, so all queries share one row shape; the
    // organization is read once per call.
    val elementsList = when (syncType) {
        SynchronizableType.PATIENT -> {
            dbEntities.getPatientSyncList(currentOrgId.value) { id, syncValue -> id to syncValue }
        }

        SynchronizableType.OWNER -> {
            dbEntities.getOwnerSyncList(currentOrgId.value) { id, syncValue -> id to syncValue }
        }

        SynchronizableType.VETERINARIAN -> {
            dbEntities.getVeterinarianSyncList(currentOrgId.value) { id, syncValue -> id to syncValue }
        }

        SynchronizableType.ESTABLISHMENT -> {
            dbEntities.getEstablishmentSyncList(currentOrgId.value) { id, syncValue -> id to syncValue }
        }

        // All record kinds share one query, told apart only by the RecordType passed.
        SynchronizableType.ANESTHETIC_RECORD -> {
            dbEntities.getRecordSyncList(
                ouId = currentOrgId.value,
                recordType = RecordType.ANESTHETIC_RECORD
            ) { id, syncValue -> id to syncValue }
        }

        SynchronizableType.NIBP_RECORD -> {
            dbEntities.getRecordSyncList(
                ouId = currentOrgId.value,
                recordType = RecordType.NIBP_RECORD
            ) { id, syncValue -> id to syncValue }
        }

        SynchronizableType.ECG_RECORD -> {
            dbEntities.getRecordSyncList(
                ouId = currentOrgId.value,
                recordType = RecordType.ECG_RECORD
            ) { id, syncValue -> id to syncValue }
        }

        SynchronizableType.ECG_REPORT -> TODO()
    }.executeAsList()

    // If an id appears twice, toMap keeps the later pair, so the map holds one entry per id.
    return@runCatchingOnDispatcher elementsList.toMap()
}
