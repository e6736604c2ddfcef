/*
 * Deletes a drug infusion inside one database transaction and returns a Result instead of
 * throwing.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

fun ClientDatabaseConnector.deleteDrugInfusionResult(
    infusionId: UUID,
    recordId: UUID
): Result<Unit> {
    return try {
        dbRecordData.transaction {
            DeleteDrugInfusionTransaction(
                this@deleteDrugInfusionResult,
                infusionId,
                recordId
            )(this)
        }
        // This line is reached only after the transaction block returns; any exception from the
        // block becomes a failure.
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
