package vet.inpulse.core.models.cloud

import java.util.UUID
import vet.inpulse.core.models.model.RecordDataType

/** The server's answer for one record's data of one type: send it, or retrieve it. */
data class RecordDataSyncResponse(
    val recordId: UUID,
    val type: RecordDataType,
    val action: SyncAction,
    val lastModified: Long,
)
