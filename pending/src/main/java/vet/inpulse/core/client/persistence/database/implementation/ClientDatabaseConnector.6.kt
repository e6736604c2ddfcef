package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vet.inpulse.core.client.persistence.database.DatabaseConnector
import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.DrugInfusionElement
import vet.inpulse.core.models.model.EcgRecord
import vet.inpulse.core.models.model.EcgReport
import vet.inpulse.core.models.model.Establishment
import vet.inpulse.core.models.model.MonitorEventElement
import vet.inpulse.core.models.model.NibpRecord
import vet.inpulse.core.models.model.NibpResultElement
import vet.inpulse.core.models.model.OrgConfiguration
import vet.inpulse.core.models.model.Owner
import java.util.UUID

/**
 * Each save does its database work on the dispatcher and reports errors as a failed Result rather
 * than throwing.
 */
class ClientDatabaseConnector: DatabaseConnector {

    // Every save runs its database work on this dispatcher
    private var dispatcher: CoroutineDispatcher = Dispatchers.IO

    //Save methods
    override suspend fun saveOwner(
        owner: Owner,
        updateTimestamp: Boolean
    ): Result<Owner> = withContext(dispatcher) {
        try {
            // With updateTimestamp false the owner is stored exactly as given, keeping its own
            // updateTime.
            if (!updateTimestamp) {
                ownerQueries().ownerInsert(owner).executeAsOne()
                return@withContext Result.success(owner)
            }

            // The copy leaves the caller's object unchanged, so callers must use the returned
            // owner to see the new updateTime.
            val actualOwner = owner.copy(
                updateTime = currentTime()
            )

            ownerQueries().ownerInsert(actualOwner).executeAsOne()
            Result.success(actualOwner)
        } catch (e: Exception) {
            // Any exception from the query, including from executeAsOne, ends up here and is
            // returned to the caller.
            Result.failure(e)
        }
    }

    override suspend fun saveEstablishment(
        establishment: Establishment,
        updateTimestamp: Boolean
    ): Result<Establishment> = withContext(dispatcher) {
        try {
            if (!updateTimestamp) {
                establishmentQueries().establishmentInsert(establishment).executeAsOne()
                return@withContext Result.success(establishment)
            }

            val actualEstablishment = establishment.copy(
                updateTime = currentTime()
            )

            establishmentQueries().establishmentInsert(actualEstablishment).executeAsOne()
            Result.success(actualEstablishment)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun saveAnestheticRecord(
        record: AnestheticRecord,
        updateTimestamp: Boolean
    ): Result<AnestheticRecord> = withContext(dispatcher) {
        try {
            if (!updateTimestamp) {
                anestheticQueries().anestheticRecordInsert(record).executeAsOne()
                return@withContext Result.success(record)
            }

            val actualRecord = record.copy(
                updateTime = currentTime()
            )

            anestheticQueries().anestheticRecordInsert(actualRecord).executeAsOne()
            Result.success(actualRecord)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Element inserts return Unit and, unlike record saves, never call executeAsOne or touch the
     * timestamp.
     */
    override suspend fun saveMonitorEvent(event: MonitorEventElement, recordId: UUID) = withContext(dispatcher) {
        try {
            monitorEventQueries().monitorEventInsert(event, recordId)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun saveNibpRecord(record: NibpRecord, updateTimestamp: Boolean) = withContext(dispatcher) {
        try {
            if (!updateTimestamp) {
                nibpQueries().nibpRecordInsert(record).executeAsOne()
                return@withContext Result.success(record)
            }

            val actualRecord = record.copy(
                updateTime = currentTime()
            )

            nibpQueries().nibpRecordInsert(actualRecord).executeAsOne()
            Result.success(actualRecord)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun saveNibpResult(nibpResult: NibpResultElement, recordId: UUID) = withContext(dispatcher) {
        try {
            nibpQueries().nibpResultInsert(nibpResult, recordId)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun saveDrugInfusion(infusion: DrugInfusionElement, recordId: UUID) = withContext(dispatcher) {
        try {
            drugInfusionQueries().drugInfusionInsert(infusion, recordId)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * A single insert with no transaction; use saveOrgConfigurations to write several entries
     * together.
     */
    override suspend fun saveOrgConfiguration(configuration: OrgConfiguration, value: String): Result<Unit> = withContext(dispatcher) {
        try {
            orgConfigurationQueries().orgConfigurationInsert(configuration, value)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun saveOrgConfigurations(userConfigurations: Map<OrgConfiguration, String>) = withContext(dispatcher) {
        try {
            // The transaction makes the batch all or nothing: if one insert throws, the earlier
            // ones are rolled back and a failure is returned.
            orgConfigurationQueries().transaction {
                // An empty map runs no inserts and still returns success.
                userConfigurations.forEach { (configuration, value) ->
                    orgConfigurationQueries().orgConfigurationInsert(configuration, value)
                }
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun saveEcgRecord(record: EcgRecord, updateTimestamp: Boolean) = withContext(dispatcher) {
        try {
            if (!updateTimestamp) {
                ecgQueries().ecgRecordInsert(record).executeAsOne()
                return@withContext Result.success(record)
            }

            val actualRecord = record.copy(
                updateTime = currentTime()
            )

            ecgQueries().ecgRecordInsert(actualRecord).executeAsOne()
            Result.success(actualRecord)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun saveEcgReport(report: EcgReport, updateTimestamp: Boolean) = withContext(dispatcher) {
        try {
            if (!updateTimestamp) {
                // ECG reports go through ecgReportUpdate rather than an insert, unlike the other
                // record saves here.
                ecgQueries().ecgReportUpdate(report).executeAsOne()
                return@withContext Result.success(report)
            }

            // As with the other records, the returned report carries the refreshed updateTime, not
            // the caller's original.
            val actualReport = report.copy(
                updateTime = currentTime()
            )

            ecgQueries().ecgReportUpdate(actualReport).executeAsOne()
            Result.success(actualReport)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

}
