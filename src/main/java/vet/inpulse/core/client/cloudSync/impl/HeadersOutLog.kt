/*
 * Builds a lazy log message listing outgoing stream header references; the mapping runs only when
 * the lambda is invoked.
 */
package vet.inpulse.core.client.cloudSync.impl

import vet.inpulse.core.models.streams.StreamDataHeader
import vet.inpulse.core.models.streams.reference

private fun HeadersOutLog(headers: List<StreamDataHeader>): () -> String = {
    "Headers ---> ${headers.map { it.reference }}"
}
