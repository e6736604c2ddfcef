/*
 * Adapter that loads one record's local data elements of a given type from the manager's
 * repository, passing its Result through.
 */
package vet.inpulse.core.client.cloudSync.impl

import java.util.UUID

import vet.inpulse.core.models.model.RecordDataElement
import vet.inpulse.core.models.model.RecordDataType

internal suspend fun SyncManagerImpl.syncElementLoad(
    uuid: UUID,
    type: RecordDataType
): Result<Collection<RecordDataElement>> {
    return repo.loadRecordData(uuid, type)
}
