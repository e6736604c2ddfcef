/*
 * A function object that builds, only when invoked, a message saying that the completeness check
 * on this header's stream failed.
 */
package vet.inpulse.core.client.persistence.implementation

import vet.inpulse.core.models.streams.StreamDataHeader

internal class StreamCompletenessCheckFailureMessage(
    private val header: StreamDataHeader,
) : () -> String {

    override fun invoke() = "Failed to check if stream $header is complete"
}
