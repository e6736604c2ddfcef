/*
 * Declares the sync entry points: static data and database sync report progress as flows, while
 * stream download is one suspending call.
 */
package vet.inpulse.core.client.cloudSync

import java.util.UUID
import kotlinx.coroutines.flow.Flow

interface SyncManager {
    fun synchronizeStaticData(): Flow<SynchronizationProgress>

    fun synchronizeDatabase(
        uploadStreamData: Boolean = true,
        checkRecordStreamsConsistency: Boolean = false,
    ): Flow<SynchronizationProgress>

    suspend fun downloadStreamDataIfRequired(recordId: UUID): StreamDownloadResult
}
