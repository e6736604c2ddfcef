/*
 * Builds the header to save from the given new header, keeping all its fields except
 * serverLastModified, which comes from the stored row.
 */
package vet.inpulse.core.client.persistence.database.implementation

import vet.inpulse.core.client.persistence.database.StreamDataHeaderView
import vet.inpulse.core.models.streams.StreamDataHeader

internal class SaveStreamDataHeaderMapper(
    private val streamDataHeader: StreamDataHeader
) : (StreamDataHeaderView?) -> StreamDataHeader {
    override fun invoke(data: StreamDataHeaderView?): StreamDataHeader {
        // When there is no stored row, serverLastModified becomes 0.
        return streamDataHeader.copy(
            serverLastModified = data?.serverLastModified ?: 0L
        )
    }
}
