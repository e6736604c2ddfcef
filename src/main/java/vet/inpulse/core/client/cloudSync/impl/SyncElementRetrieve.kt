/*
 * Adapter that fetches a record's data of one type from the remote API, returning the API's Result
 * unchanged to the sync routine.
 */
package vet.inpulse.core.client.cloudSync.impl

import java.util.UUID

import vet.inpulse.core.models.cloud.RecordDataTransfer
import vet.inpulse.core.models.model.RecordDataElement
import vet.inpulse.core.models.model.RecordDataType

internal suspend fun SyncManagerImpl.syncElementRetrieve(
    uuid: UUID,
    type: RecordDataType
): Result<RecordDataTransfer<out RecordDataElement>> {
    return api.retrieveRecordData(uuid, type)
}
