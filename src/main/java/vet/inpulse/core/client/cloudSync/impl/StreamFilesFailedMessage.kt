/*
 * Builds a log message for a failed stream file send that names the header by its reference.
 */
package vet.inpulse.core.client.cloudSync.impl

import vet.inpulse.core.client.apis.impl.ApiException
import vet.inpulse.core.models.streams.StreamDataHeader
import vet.inpulse.core.models.streams.reference

internal class StreamFilesFailedMessage(
    private val header: StreamDataHeader,
    private val exception: Throwable,
) : () -> String {
    override fun invoke() = buildString {
        append("Failed to send stream FILES for header ${header.reference}")

        // Only an ApiException adds the server response. Other exceptions add nothing, and the
        // exception's own message is never included.
        if (exception is ApiException) {
            append(" Server response: ${exception.response}")
        }
    }
}
