/*
 * A single shared message supplier with no state, whose fixed text is returned only when invoked.
 */
package vet.inpulse.core.client.persistence.implementation

internal object StreamLoadFailureMessage : () -> String {

    override fun invoke() = "failed to load all stream data from record"
}
