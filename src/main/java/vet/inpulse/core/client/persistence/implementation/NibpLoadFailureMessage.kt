/*
 * A function object that builds, only when invoked, a message saying that loading a nibp
 * measurement from this header failed.
 */
package vet.inpulse.core.client.persistence.implementation

import vet.inpulse.core.models.streams.StreamDataHeader

internal class NibpLoadFailureMessage(
    private val header: StreamDataHeader,
) : () -> String {

    override fun invoke() = "Failed to load nibp measurement from $header"
}
