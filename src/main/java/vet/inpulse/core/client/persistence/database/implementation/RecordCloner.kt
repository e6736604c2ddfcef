/*
 * Duplicates an anesthetic record and its data under a new random UUID, on the IO dispatcher.
 * Every read is unwrapped with getOrThrow before any write, so a failed load throws and nothing is
 * saved. The copy is then written through the repository, and the record's folder is copied to one
 * named by the new id.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.core.models.model.RecordDataType

class RecordCloner(
    val repo: ClientDataRepository
) {
    suspend fun cloneRecord(sourceRecordId: UUID): UUID = withContext(Dispatchers.IO) {
        val newRecordId = UUID.randomUUID()
        // Only the id changes; every other field of the loaded record is kept by the data-class
        // copy.
        val clonedRecord = repo.loadAnestheticRecord(sourceRecordId).getOrThrow().copy(id = newRecordId)

        val clonedNibp = repo.loadNibpResults(sourceRecordId).getOrThrow()
        val clonedMonitorEvents = repo.loadMonitorEvents(sourceRecordId).getOrThrow()
        val clonedDrugs = repo.loadDrugInfusions(sourceRecordId).getOrThrow()
        // Headers carry their own record id, so each is re-pointed at the new record; the other
        // lists are keyed by the id passed to updateRecordData instead.
        val clonedStreamDataHeaders = repo.listStreamDataHeadersFromRecord(sourceRecordId).getOrThrow().map {
            it.copy(recordId = newRecordId)
        }

        repo.saveAnestheticRecord(clonedRecord, updateTimestamp = false)
        repo.updateRecordData(newRecordId, RecordDataType.NIBP_RESULT, clonedNibp, System.currentTimeMillis())
        repo.updateRecordData(newRecordId, RecordDataType.MONITOR_EVENT, clonedMonitorEvents, System.currentTimeMillis())
        repo.updateRecordData(newRecordId, RecordDataType.DRUG_INFUSION, clonedDrugs, System.currentTimeMillis())
        clonedStreamDataHeaders.forEach { repo.saveStreamDataHeader(it) }

        val sourceDir = repo.baseFolder.resolve(sourceRecordId.toString())
        val targetDir = repo.baseFolder.resolve(newRecordId.toString())
        // With the default overwrite of false, copyRecursively throws if a target file already
        // exists.
        sourceDir.copyRecursively(targetDir)

        return@withContext newRecordId
    }
}
