/*
 * Passes the single table name DrugCombinationEntity to the given emit callback.
 */
package vet.inpulse.core.client.persistence.database

internal object DrugCombinationEntityTableEmitter : ((String) -> Unit) -> Unit {
    override fun invoke(emit: (String) -> Unit) {
        emit("DrugCombinationEntity")
    }
}
