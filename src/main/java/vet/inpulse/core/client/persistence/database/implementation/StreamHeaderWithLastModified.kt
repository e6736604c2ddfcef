/*
 * Copies a fixed stream header, taking lastModified from a view and falling back to 0 when no
 * value comes through.
 */
package vet.inpulse.core.client.persistence.database.implementation

import vet.inpulse.core.client.persistence.database.StreamDataHeaderView
import vet.inpulse.core.models.streams.StreamDataHeader

private class StreamHeaderWithLastModified(
    private val header: StreamDataHeader
) : (StreamDataHeaderView?) -> StreamDataHeader {
    override fun invoke(view: StreamDataHeaderView?): StreamDataHeader {
        return header.copy(lastModified = view?.lastModified ?: 0L)
    }
}
