/*
 * Passes the single table name BreedEntity to the given emit callback.
 */
package vet.inpulse.core.client.persistence.database

internal object BreedEntityTableEmitter : ((String) -> Unit) -> Unit {
    override fun invoke(emit: (String) -> Unit) {
        emit("BreedEntity")
    }
}
