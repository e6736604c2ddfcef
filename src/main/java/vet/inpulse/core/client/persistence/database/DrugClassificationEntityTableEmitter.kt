/*
 * Passes the single table name DrugClassificationEntity to the given emit callback.
 */
package vet.inpulse.core.client.persistence.database

internal object DrugClassificationEntityTableEmitter : ((String) -> Unit) -> Unit {
    override fun invoke(emit: (String) -> Unit) {
        emit("DrugClassificationEntity")
    }
}
