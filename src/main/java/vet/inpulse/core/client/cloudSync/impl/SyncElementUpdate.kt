/*
 * Adapter that writes received data elements into the local repository.
 */
package vet.inpulse.core.client.cloudSync.impl

import vet.inpulse.core.models.cloud.DatabaseSaveResult
import vet.inpulse.core.models.model.RecordDataElement
import vet.inpulse.core.models.model.RecordDataHeader

internal suspend fun SyncManagerImpl.syncElementUpdate(
    header: RecordDataHeader,
    collection: Collection<RecordDataElement>
): DatabaseSaveResult {
    // Unlike the other adapters this returns a bare DatabaseSaveResult; the header supplies the
    // record id, data type and last-modified stamp for the update.
    return repo.updateRecordData(header.recordId, header.recordDataType, collection, header.lastModified)
}
