/*
 * Loads the drug infusions of one record as models in a Result. An empty list means the record has
 * none, while query errors become a failure.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.DrugInfusionElement

internal fun ClientDatabaseConnector.loadDrugInfusions(recordId: UUID): Result<List<DrugInfusionElement>> =
    try {
        Result.success(
            dbRecordData.loadAllDrugInfusionsFromRecord(
                recordId
            ).executeAsList().map {
                it.toModel()
            }
        )
    } catch (e: Exception) {
        Result.failure(e)
    }
