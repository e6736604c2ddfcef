/*
 * A function object that builds, only when invoked, a message saying that this header's stream is
 * incomplete.
 */
package vet.inpulse.core.client.persistence.implementation

import vet.inpulse.core.models.streams.StreamDataHeader

internal class StreamIncompleteMessage(
    private val header: StreamDataHeader,
) : () -> String {

    override fun invoke() = "Stream $header is not complete"
}
