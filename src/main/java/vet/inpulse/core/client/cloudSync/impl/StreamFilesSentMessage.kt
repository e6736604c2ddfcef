/*
 * Builds the success log message for one header's sent stream files, identifying the header by its
 * reference.
 */
package vet.inpulse.core.client.cloudSync.impl

import vet.inpulse.core.models.streams.StreamDataHeader
import vet.inpulse.core.models.streams.reference

internal class StreamFilesSentMessage(
    private val header: StreamDataHeader,
) : () -> String {
    override fun invoke(): String = "stream files sent for header Successfully! Header: ${header.reference}"
}
