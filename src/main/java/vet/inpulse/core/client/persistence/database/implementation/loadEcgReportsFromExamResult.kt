/*
 * Loads the ECG reports of one record id as models; no match gives an empty list, and any
 * exception gives a failed Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.EcgReport

fun ClientDatabaseConnector.loadEcgReportsFromExamResult(recordId: UUID): Result<List<EcgReport>> {
    return try {
        val loaded = dbEntities.loadEcgReportsFromExam(recordId).executeAsList()
        val result = loaded.map { it.toModel() }
        Result.success(result)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
