package vet.inpulse.core.models.cloud

import vet.inpulse.core.models.streams.StreamDataHeader

/** A stream's header with the files that this side holds, and which way they are to go. */
data class StreamFileSyncRequest(
    val header: StreamDataHeader,
    val action: SyncAction,
    val files: List<StreamFileInfo>,
)
