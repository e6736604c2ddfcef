package vet.inpulse.core.client.persistence.database

/**
 * The callback is invoked once, with StreamDataHeaderEntity as the table.
 */
internal object DeleteStreamDataHeaderTableEmitter : ((String) -> Unit) -> Unit by {
    it("StreamDataHeaderEntity")
}
