/*
 * Calls the given callback once, naming only the StreamDataHeaderEntity table.
 */
package vet.inpulse.core.client.persistence.database

internal object DeleteAllStreamDataHeadersAndTypeTableEmitter : ((String) -> Unit) -> Unit by {
    it("StreamDataHeaderEntity")
}
