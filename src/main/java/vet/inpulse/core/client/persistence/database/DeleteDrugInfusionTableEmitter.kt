/*
 * Calls the given callback once with the table name DrugInfusionEntity.
 */
package vet.inpulse.core.client.persistence.database

internal object DeleteDrugInfusionTableEmitter : ((String) -> Unit) -> Unit by {
    it ("DrugInfusionEntity")
}
