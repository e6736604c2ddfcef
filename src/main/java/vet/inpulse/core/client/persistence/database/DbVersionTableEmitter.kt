/*
 * Passes the single table name DbVersion to the given emit callback.
 */
package vet.inpulse.core.client.persistence.database

internal object DbVersionTableEmitter : ((String) -> Unit) -> Unit {
    override fun invoke(emit: (String) -> Unit) {
        emit("DbVersion")
    }
}
