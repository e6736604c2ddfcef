/*
 * Passes the single table name SpeciesEntity to the given emit callback.
 */
package vet.inpulse.core.client.persistence.database

internal object SpeciesEntityTableEmitter : ((String) -> Unit) -> Unit {
    override fun invoke(emit: (String) -> Unit) {
        emit("SpeciesEntity")
    }
}
