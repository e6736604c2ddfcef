/*
 * Passes the name DrugInfusionEntity to the given callback on each call.
 */
package vet.inpulse.core.client.persistence.database

internal object SaveDrugInfusionEmitter : Function1<(String) -> Unit, Unit> {
    override fun invoke(emit: (String) -> Unit) = emit("DrugInfusionEntity")
}
