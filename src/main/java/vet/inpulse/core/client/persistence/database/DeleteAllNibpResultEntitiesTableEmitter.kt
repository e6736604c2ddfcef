/*
 * Calls the given callback once with the table name NibpResultEntity.
 */
package vet.inpulse.core.client.persistence.database

internal object DeleteAllNibpResultEntitiesTableEmitter : ((String) -> Unit) -> Unit by {
    it("NibpResultEntity")
}
