package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.db.SqlDriver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID
import n4.a_2
import n4.b_2
import vet.inpulse.core.client.persistence.database.AnestheticRecordEntity
import vet.inpulse.core.client.persistence.database.BreedEntity
import vet.inpulse.core.client.persistence.database.DatabaseConnector
import vet.inpulse.core.client.persistence.database.DatabaseMonitor
import vet.inpulse.core.client.persistence.database.DbVersion
import vet.inpulse.core.client.persistence.database.DrugClassificationEntity
import vet.inpulse.core.client.persistence.database.DrugCombinationEntity
import vet.inpulse.core.client.persistence.database.DrugEntity
import vet.inpulse.core.client.persistence.database.DrugInfusionEntity
import vet.inpulse.core.client.persistence.database.EcgRecordEntity
import vet.inpulse.core.client.persistence.database.EcgReportEntity
import vet.inpulse.core.client.persistence.database.EstablishmentEntity
import vet.inpulse.core.client.persistence.database.MonitorEventEntity
import vet.inpulse.core.client.persistence.database.NibpRecordEntity
import vet.inpulse.core.client.persistence.database.NibpResultEntity
import vet.inpulse.core.client.persistence.database.OrgConfigurationEntity
import vet.inpulse.core.client.persistence.database.Organization
import vet.inpulse.core.client.persistence.database.OrganizationUser
import vet.inpulse.core.client.persistence.database.OwnerEntity
import vet.inpulse.core.client.persistence.database.PatientEntity
import vet.inpulse.core.client.persistence.database.RecordDataHeaderEntity
import vet.inpulse.core.client.persistence.database.RecordDataQueries
import vet.inpulse.core.client.persistence.database.RecordEntity
import vet.inpulse.core.client.persistence.database.SpeciesEntity
import vet.inpulse.core.client.persistence.database.StreamDataHeaderEntity
import vet.inpulse.core.client.persistence.database.VeterinarianEntity
import vet.inpulse.core.models.cloud.DatabaseSaveResult
import vet.inpulse.core.models.model.Patient
import vet.inpulse.core.models.model.RecordDataElement
import vet.inpulse.core.models.model.RecordDataType
import vet.inpulse.core.models.model.Veterinarian
import vet.inpulse.core.models.streams.StreamDataHeader

/**
 * Implements DatabaseConnector. Every suspend method moves its blocking database work onto
 * dispatcher before running it. Because dispatcher is a var that is read on each call, assigning a
 * new value affects only the calls made afterwards.
 */
class ClientDatabaseConnector(
    databaseDriverFactory: DatabaseDriverFactory,
    override var dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : DatabaseConnector {

    /**
     * Query object that opens the transactions used by synchronizeStreamDataHeaders and
     * updateRecordData.
     */
    private val dbRecordData: RecordDataQueries

    companion object {
        /**
         * Creates a [DatabaseMonitor] over [driver], wiring the column adapters of every table.
         */
        fun createDatabaseTransacter(driver: SqlDriver): DatabaseMonitor {
            // Each Adapter receives its column adapters by position, in the column order of that
            // table's generated Adapter constructor. Several columns share one adapter type, so a
            // swap can still compile while mapping a column through the wrong adapter. A column
            // that gains a custom type needs its adapter added here at the matching position.
            return DatabaseMonitor(
                driver = driver,
                AnestheticRecordEntityAdapter = AnestheticRecordEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.AsaAdapter,
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.UuidAdapter,
                    b_2.a,
                    a_2.a,
                    b_2.a,
                    DatabaseAdapters.HydrationAdapter,
                    DatabaseAdapters.PainAdapter,
                    b_2.a,
                    DatabaseAdapters.PatientStateAdapter,
                    DatabaseAdapters.UuidAdapter,
                    a_2.a,
                    DatabaseAdapters.VentilationAdapter
                ),
                BreedEntityAdapter = BreedEntity.Adapter(
                    b_2.a,
                    b_2.a
                ),
                DbVersionAdapter = DbVersion.Adapter(
                    DatabaseAdapters.DbVersionAdapter,
                    b_2.a,
                ),
                DrugClassificationEntityAdapter = DrugClassificationEntity.Adapter(
                    b_2.a
                ),
                DrugCombinationEntityAdapter = DrugCombinationEntity.Adapter(
                    b_2.a,
                    DatabaseAdapters.IntListToStringAdapter
                ),
                DrugEntityAdapter = DrugEntity.Adapter(
                    b_2.a,
                    DatabaseAdapters.IntListToStringAdapter,
                    DatabaseAdapters.DrugDosageUnitAdapter
                ),
                DrugInfusionEntityAdapter = DrugInfusionEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.UuidAdapter,
                    a_2.a,
                    DatabaseAdapters.LegacyDrugConcentrationUnitAdapter,
                    DatabaseAdapters.LegacyDrugConcentrationUnitAdapter,
                    b_2.a,
                    DatabaseAdapters.InfusionTimeUnitAdapter,
                    DatabaseAdapters.DrugDosageUnitAdapter
                ),
                EcgRecordEntityAdapter = EcgRecordEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.UuidAdapter
                ),
                EcgReportEntityAdapter = EcgReportEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.EcgReportAnalysisAdapter
                ),
                EstablishmentEntityAdapter = EstablishmentEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.UuidAdapter
                ),
                MonitorEventEntityAdapter = MonitorEventEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.EventTypeAdapter,
                    DatabaseAdapters.UuidAdapter
                ),
                NibpRecordEntityAdapter = NibpRecordEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                ),
                NibpResultEntityAdapter = NibpResultEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    b_2.a,
                    b_2.a,
                    b_2.a,
                    b_2.a,
                    b_2.a,
                    b_2.a,
                    b_2.a,
                    b_2.a,
                    b_2.a,
                    b_2.a,
                    b_2.a,
                    b_2.a
                ),
                OrgConfigurationEntityAdapter = OrgConfigurationEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.OrgConfigurationAdapter
                ),
                OrganizationAdapter = Organization.Adapter(
                    DatabaseAdapters.UuidAdapter,
                ),
                OrganizationUserAdapter = OrganizationUser.Adapter(
                    DatabaseAdapters.UuidAdapter,
                ),
                OwnerEntityAdapter = OwnerEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.GenderAdapter,
                    DatabaseAdapters.UuidAdapter,
                ),
                PatientEntityAdapter = PatientEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.GenderAdapter,
                    b_2.a,
                    b_2.a,
                    a_2.a,
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.UuidAdapter,
                ),
                RecordDataHeaderEntityAdapter = RecordDataHeaderEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.RecordDataTypeAdapter
                ),
                RecordEntityAdapter = RecordEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.RecordTypeAdapter,
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.UuidAdapter
                ),
                SpeciesEntityAdapter = SpeciesEntity.Adapter(
                    b_2.a
                ),
                StreamDataHeaderEntityAdapter = StreamDataHeaderEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.StreamDataTypeAdapter
                ),
                VeterinarianEntityAdapter = VeterinarianEntity.Adapter(
                    DatabaseAdapters.UuidAdapter,
                    DatabaseAdapters.UuidAdapter
                )
            )
        }
    }

    /**
     * Runs savePatientBlock on dispatcher so the blocking write stays off the caller's thread. The
     * Result comes from the block unchanged.
     */
    override suspend fun savePatient(
        patient: Patient,
        updateTimestamp: Boolean
    ): Result<Patient> = withContext(dispatcher) { savePatientBlock(patient, updateTimestamp) }

    /**
     * Runs saveStreamDataHeaderBlock on dispatcher and returns its Result unchanged.
     */
    override suspend fun saveStreamDataHeader(
        header: StreamDataHeader
    ): Result<StreamDataHeader> = withContext(dispatcher) { saveStreamDataHeaderBlock(header) }

    /**
     * Runs saveUserBlock on dispatcher and returns its Result unchanged.
     */
    override suspend fun saveUser(user: OrganizationUser): Result<OrganizationUser> =
        withContext(dispatcher) { saveUserBlock(user) }

    /**
     * Runs saveVeterinarianBlock on dispatcher and passes updateTimestamp through unchanged.
     */
    override suspend fun saveVeterinarian(
        veterinarian: Veterinarian,
        updateTimestamp: Boolean
    ): Result<Veterinarian> = withContext(dispatcher) { saveVeterinarianBlock(veterinarian, updateTimestamp) }

    /**
     * Handles a single header without the surrounding transaction that
     * synchronizeStreamDataHeaders opens for its batch.
     */
    override suspend fun synchronizeStreamDataHeader(
        header: StreamDataHeader
    ): Result<StreamDataHeader> = withContext(dispatcher) { synchronizeStreamDataHeaderBlock(header) }

    /**
     * Returns one Throwable for each failure the block collected.
     */
    override suspend fun synchronizeStreamDataHeaders(headers: List<StreamDataHeader>): List<Throwable> =
        withContext(dispatcher) {
            // All headers are processed in one transaction. Failures the block collects are
            // returned as a list instead of being thrown, while anything thrown out of the block
            // aborts the transaction as a whole.
            dbRecordData.transactionWithResult { synchronizeStreamDataHeadersBlock(headers) }
        }

    /**
     * Replaces the record data of the given type for recordId using dataList and lastModified. The
     * outcome is reported as a DatabaseSaveResult rather than thrown.
     */
    override suspend fun <T : RecordDataElement> updateRecordData(
        recordId: UUID,
        type: RecordDataType,
        dataList: Collection<T>,
        lastModified: Long
    ): DatabaseSaveResult = withContext(dispatcher) {
        try {
            // The whole write runs inside one transaction, so an exception from the block rolls
            // back every row it touched and no partial update stays behind. The block takes
            // lastModified before dataList, unlike the order of this method's own parameters.
            dbRecordData.transaction { updateRecordDataBlock(recordId, type, lastModified, dataList) }
            // Reached only after the transaction has returned without throwing, so Success means
            // the data was committed.
            DatabaseSaveResult.Success(recordId)
        } catch (e: Exception) {
            // Exceptions are caught and returned as Failed with the same recordId, so callers
            // receive a result instead of an exception.
            DatabaseSaveResult.Failed(recordId, e)
        }
    }
}
