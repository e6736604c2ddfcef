/*
 * Builds a log message naming the stream data header whose database record was updated, formatted
 * only when invoked.
 */
package vet.inpulse.core.client.cloudSync.impl

import vet.inpulse.core.models.streams.StreamDataHeader

internal class DatabaseUpdatedMessage(
    private val streamDataHeader: StreamDataHeader,
) : () -> String {
    override fun invoke(): String = "Database updated StreamDataHeader $streamDataHeader"
}
