package vet.inpulse.core.client.cloudSync.impl

import java.util.UUID
import vet.inpulse.core.models.cloud.RecordDataSyncResponse
import vet.inpulse.core.models.cloud.SyncAction
import vet.inpulse.core.models.model.DbVersionType
import vet.inpulse.core.models.model.RecordDataHeader
import vet.inpulse.core.models.model.SynchronizableType
import vet.inpulse.core.models.streams.StreamDataHeader

/** What one synchronization is to do, worked out before it starts, and how many steps that makes. */
internal data class SyncGuide(
    val totalSyncSteps: Int,
    val entitiesSyncActions: List<SyncActionPerType>,
    val localRecordDataHeaders: List<RecordDataHeader>,
    val recordDataSyncActions: List<RecordDataSyncResponse>,
    val staticDataSyncMap: List<StaticDataVersionComparator>,
    val streamsToBeUploaded: List<StreamDataHeader>,
) {
    companion object {
        /**
         * In the order they are synchronized: what an entity names comes before it. ECG reports
         * have no sync list in the database, so they are not among them.
         */
        val entityTypes = listOf(
            SynchronizableType.OWNER,
            SynchronizableType.VETERINARIAN,
            SynchronizableType.ESTABLISHMENT,
            SynchronizableType.PATIENT,
            SynchronizableType.ANESTHETIC_RECORD,
            SynchronizableType.NIBP_RECORD,
            SynchronizableType.ECG_RECORD,
        )
    }
}

/** The server's action for each entity of [type], by id. */
internal data class SyncActionPerType(
    val type: SynchronizableType,
    val result: Map<UUID, SyncAction>,
)

/** A static data type with the version this side holds and the server's. */
internal data class StaticDataVersionComparator(
    val type: DbVersionType,
    val localVersion: Int,
    val serverVersion: Int,
)
