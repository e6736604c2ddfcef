/*
 * Returns a lazy log message with the count of stream headers being synchronized.
 */
package vet.inpulse.core.client.cloudSync.impl

import vet.inpulse.core.models.streams.StreamDataHeader

private fun SynchronizingHeadersLog(headers: List<StreamDataHeader>): () -> String {
    return { "Synchronizing stream headers: ${headers.size}" }
}
