/*
 * Builds the log line listing the stream file sync requests about to be sent, formatting the list
 * only when invoked.
 */
package vet.inpulse.core.client.cloudSync.impl

import vet.inpulse.core.models.cloud.StreamFileSyncRequest

internal class StreamFileSyncRequestLogMessage(
    private val streamFileSyncRequests: List<StreamFileSyncRequest>,
) : () -> String {
    override fun invoke(): String = "sending streamFileSyncRequests: $streamFileSyncRequests"
}
