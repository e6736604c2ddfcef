/*
 * Passes the single table name DrugEntity to the given emit callback.
 */
package vet.inpulse.core.client.persistence.database

internal object DrugEntityTableEmitter : ((String) -> Unit) -> Unit {
    override fun invoke(emit: (String) -> Unit) {
        emit("DrugEntity")
    }
}
