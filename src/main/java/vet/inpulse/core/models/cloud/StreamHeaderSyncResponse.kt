package vet.inpulse.core.models.cloud

import java.util.UUID
import vet.inpulse.core.models.model.StreamDataType

/** A stream that the server holds, with its size and when the server last changed it. */
data class StreamHeaderSyncResponse(
    val recordId: UUID,
    val type: StreamDataType,
    val streamId: String,
    val size: Long,
    val serverLastModified: Long,
)
