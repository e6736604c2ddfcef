/*
 * Adapter that uploads a record header together with its local data elements through the API,
 * passing back the save outcome wrapped in Result.
 */
package vet.inpulse.core.client.cloudSync.impl

import vet.inpulse.core.models.cloud.DatabaseSaveResult
import vet.inpulse.core.models.model.RecordDataElement
import vet.inpulse.core.models.model.RecordDataHeader

internal suspend fun SyncManagerImpl.syncElementSend(
    header: RecordDataHeader,
    collection: Collection<RecordDataElement>
): Result<DatabaseSaveResult> {
    return api.sendRecordData(header, collection)
}
