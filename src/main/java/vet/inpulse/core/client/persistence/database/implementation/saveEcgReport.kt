/*
 * Upserts an ECG report: after assigning a missing id and optionally refreshing lastModified, it
 * checks whether a row with that id exists and then either updates its columns or inserts the
 * whole entity, returning the mutated report or the caught exception as a Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.EcgReport

/**
 * Saves a new or updated ECG Report to the database.
 * Optionally overwrites the lastModified timestamp.
 */
fun ClientDatabaseConnector.saveEcgReport(
    report: EcgReport,
    updateTimestamp: Boolean,
): Result<EcgReport> {
    return try {
        val reportId = report.id ?: UUID.randomUUID()
        report.id = reportId

        if (updateTimestamp) {
            report.lastModified = System.currentTimeMillis()
        }

        // executeAsOneOrNull yields null when no row has this id, which selects the insert branch.
        if (dbEntities.ecgReportExists(reportId).executeAsOneOrNull() != null) {
            dbEntities.updateEcgReport(
                report_date = report.reportDate,
                cardiologist_id = report.cardiologistId,
                conclusion = report.conclusion,
                comments = report.comments,
                analysis = report.analysis,
                last_modified = report.lastModified,
                deleted = report.deleted,
                id = reportId
            )
        } else {
            dbEntities.insertEcgReport(report.toDbEntity())
        }
        Result.success(report)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
