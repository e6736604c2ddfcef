package vet.inpulse.core.models.cloud

import vet.inpulse.core.models.streams.StreamDataHeader

/** The server's header of a stream and the files that are to be sent or retrieved. */
data class StreamFileSyncResponse(
    val header: StreamDataHeader,
    val action: SyncAction,
    val files: List<StreamFileInfo>,
)
