/*
 * Persists a drug infusion for the record given by recordId through SaveDrugInfusionTransaction,
 * run inside one dbRecordData transaction.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.DrugInfusionElement

fun ClientDatabaseConnector.saveDrugInfusion(
    infusion: DrugInfusionElement,
    recordId: UUID
): Result<Unit> {
    // Exceptions thrown inside the transaction are caught and returned as a failure.
    return try {
        dbRecordData.transaction {
            SaveDrugInfusionTransaction(
                this@saveDrugInfusion,
                infusion = infusion,
                recordId = recordId,
            )(this)
        }
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
