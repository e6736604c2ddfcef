/*
 * Calls the given callback once with the table name StreamDataHeaderEntity.
 */
package vet.inpulse.core.client.persistence.database

internal object DeleteAllStreamDataHeadersTableEmitter : ((String) -> Unit) -> Unit by {
    it("StreamDataHeaderEntity")
}
