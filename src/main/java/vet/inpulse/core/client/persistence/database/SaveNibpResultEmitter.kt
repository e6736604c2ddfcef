/*
 * Passes the name NibpResultEntity to the given callback on each call.
 */
package vet.inpulse.core.client.persistence.database

internal object SaveNibpResultEmitter : Function1<(String) -> Unit, Unit> {
    override fun invoke(emit: (String) -> Unit) = emit("NibpResultEntity")
}
