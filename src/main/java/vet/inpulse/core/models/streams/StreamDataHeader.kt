/*
 * Describes one stream of a record by its ids, type, size and local and server modification times,
 * and derives a sync status from those two times.
 */
package vet.inpulse.core.models.streams

import java.util.UUID
import vet.inpulse.core.models.model.StreamDataType

data class StreamDataHeader(
    val recordId: UUID,
    val streamType: StreamDataType,
    val streamId: String,
    val size: Long,
    val lastModified: Long,
    val serverLastModified: Long = 0
){
    fun status(): StreamDataStatus {
        // A zero time means no copy on that side; for example, lastModified 5 with
        // serverLastModified 0 gives LOCAL_ONLY. Negative times match none of the first three
        // branches and fall to FULLY_SYNCHRONIZED.
        return if (lastModified == 0L && serverLastModified == 0L){
            StreamDataStatus.NO_DATA_AVAILABLE
        } else if (lastModified == 0L && serverLastModified > 0L){
            StreamDataStatus.SERVER_ONLY
        } else if (lastModified > 0L && serverLastModified == 0L){
            StreamDataStatus.LOCAL_ONLY
        } else {
            StreamDataStatus.FULLY_SYNCHRONIZED
        }
    }
}
