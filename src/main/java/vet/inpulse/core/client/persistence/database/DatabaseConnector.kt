/*
 * Declares the local store's operations and holds no logic of its own. The observe* methods hand
 * back Flows, and the suspend methods load, save, delete or synchronize one kind of row each.
 * ClientDataRepository extends it; ClientOrgConfigurationRepository, for one, reads through
 * loadOrgConfigurationOrNull and writes through saveOrgConfigurations. A nullable success type
 * separates "nothing found" from a failure, and two methods near the end return something other
 * than a Result.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import vet.inpulse.core.client.persistence.domain.AnestheticRecordItem
import vet.inpulse.core.client.persistence.domain.EcgRecordItem
import vet.inpulse.core.client.persistence.domain.NibpRecordItem
import vet.inpulse.core.client.persistence.domain.PatientItem
import vet.inpulse.core.models.cloud.DatabaseSaveResult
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
import vet.inpulse.core.models.model.Patient
import vet.inpulse.core.models.model.RecordDataElement
import vet.inpulse.core.models.model.RecordDataHeader
import vet.inpulse.core.models.model.RecordDataType
import vet.inpulse.core.models.model.StreamDataType
import vet.inpulse.core.models.model.SynchronizableType
import vet.inpulse.core.models.model.Veterinarian
import vet.inpulse.core.models.streams.StreamDataHeader

/**
 * The app's local store of patients, owners, veterinarians, establishments and records, scoped to
 * the current organization. Every call reports its errors in the Result it returns.
 */
interface DatabaseConnector {
    /**
     * Null means no organization is selected. As a StateFlow it always has a current value that
     * can be read at once or collected for changes.
     */
    val currentOrgId: StateFlow<UUID?>

    /**
     * Each observe* method returns a Flow whose every emission is a whole list, not a single
     * changed row.
     */
    fun observeAnestheticRecords(): Flow<List<AnestheticRecordItem>>

    fun observeEcgRecords(): Flow<List<EcgRecordItem>>

    fun observeEstablishments(): Flow<List<Establishment>>

    fun observeNibpRecords(): Flow<List<NibpRecordItem>>

    fun observeOwners(): Flow<List<Owner>>

    fun observePatients(): Flow<List<PatientItem>>

    fun observeVeterinarians(): Flow<List<Veterinarian>>

    suspend fun calculateFirstRecordDataTimeOrNull(recordId: UUID): Result<Long?>

    /**
     * Accepts null, the same value space as currentOrgId.
     */
    suspend fun changeOrganization(orgId: UUID?): Result<Unit>

    suspend fun deleteDrugInfusion(infusionId: UUID, recordId: UUID): Result<Unit>

    suspend fun deleteEstablishment(id: UUID): Result<Unit>

    suspend fun deleteMonitorEvent(eventId: UUID, recordId: UUID): Result<Unit>

    /**
     * NIBP results are addressed by their time within a record, not by an id, and loadNibpResult
     * takes the same pair.
     */
    suspend fun deleteNibpResult(nibpResultTime: Long, recordId: UUID): Result<Unit>

    suspend fun deleteOwner(id: UUID): Result<Unit>

    suspend fun deletePatient(id: UUID): Result<Unit>

    suspend fun deleteRecord(id: UUID): Result<Unit>

    /**
     * Removes one header. deleteStreamDataHeaders below removes every header of one stream type in
     * a record.
     */
    suspend fun deleteStreamDataHeader(header: StreamDataHeader): Result<Unit>

    suspend fun deleteStreamDataHeaders(recordId: UUID, streamType: StreamDataType): Result<Unit>

    suspend fun deleteVeterinarian(id: UUID): Result<Unit>

    suspend fun doesRecordHasAnyData(recordId: UUID): Result<Boolean>

    suspend fun listAllStreamDataHeaders(): Result<List<StreamDataHeader>>

    suspend fun listStreamDataHeadersFromRecord(recordId: UUID): Result<List<StreamDataHeader>>

    suspend fun listStreamDataHeadersFromRecordAndType(recordId: UUID, streamType: StreamDataType): Result<List<StreamDataHeader>>

    suspend fun listStreamDataHeadersToUpload(): Result<List<StreamDataHeader>>

    /**
     * classType carries T's class at runtime, because a non-reified type parameter on an interface
     * method is erased.
     */
    suspend fun <T : RecordDataElement> loadAllRecordData(type: RecordDataType, recordId: UUID, classType: KClass<out T>): Result<List<T>>

    suspend fun loadAllRecordDataHeaders(): Result<List<RecordDataHeader>>

    suspend fun loadAnestheticRecord(id: UUID): Result<AnestheticRecord>

    suspend fun loadAnestheticRecordItem(id: UUID): Result<AnestheticRecordItem>

    suspend fun loadAnestheticRecords(ids: Collection<UUID>): Result<Collection<AnestheticRecord>>

    suspend fun loadDrugInfusions(recordId: UUID): Result<List<DrugInfusionElement>>

    suspend fun loadEcgRecord(id: UUID): Result<EcgRecord>

    suspend fun loadEcgRecordItem(id: UUID): Result<EcgRecordItem>

    suspend fun loadEcgRecords(ids: Collection<UUID>): Result<Collection<EcgRecord>>

    suspend fun loadEcgReports(ids: Collection<UUID>): Result<Collection<EcgReport>>

    suspend fun loadEcgReportsFromRecord(recordId: UUID): Result<List<EcgReport>>

    suspend fun loadEstablishment(id: UUID): Result<Establishment?>

    /**
     * Unlike loadOwners and loadPatients, the success value itself may be null, so a caller must
     * handle a null collection as well as a failure. loadNibpRecords has the same shape.
     */
    suspend fun loadEstablishments(ids: Collection<UUID>): Result<Collection<Establishment>?>

    suspend fun loadMonitorEvents(recordId: UUID): Result<List<MonitorEventElement>>

    suspend fun loadNibpRecord(id: UUID): Result<NibpRecord?>

    suspend fun loadNibpRecordItem(id: UUID): Result<NibpRecordItem?>

    suspend fun loadNibpRecords(ids: Collection<UUID>): Result<Collection<NibpRecord>?>

    suspend fun loadNibpResult(recordId: UUID, timestamp: Long): Result<NibpResultElement?>

    suspend fun loadNibpResults(recordId: UUID): Result<List<NibpResultElement>>

    /**
     * A null success means no value is stored locally, and ClientOrgConfigurationRepository then
     * falls back to the setting's defaultValue.
     */
    suspend fun loadOrgConfigurationOrNull(config: OrgConfiguration): Result<String?>

    suspend fun loadOwner(id: UUID): Result<Owner?>

    suspend fun loadOwners(ids: Collection<UUID>): Result<Collection<Owner>>

    /**
     * Unlike loadEstablishment and loadOwner, the success type here is not nullable.
     */
    suspend fun loadPatient(id: UUID): Result<Patient>

    suspend fun loadPatientItem(patientId: UUID): Result<PatientItem>

    suspend fun loadPatients(ids: Collection<UUID>): Result<Collection<Patient>>

    suspend fun loadRecordStart(recordId: UUID): Result<Long?>

    /**
     * streamId is a String, unlike the UUID ids used elsewhere. The header is picked by all three
     * keys, and the success may be null.
     */
    suspend fun loadStreamDataHeader(recordId: UUID, streamType: StreamDataType, streamId: String): Result<StreamDataHeader?>

    /**
     * Pairs each id with a Long, the same id and lastModified pair that rows such as
     * GetOwnerSyncList hold.
     */
    suspend fun loadSynchronizableElementsSyncMap(syncType: SynchronizableType): Result<Map<UUID, Long>>

    suspend fun loadUserByAccountIdOrNull(accountId: String): Result<OrganizationUser?>

    suspend fun loadVeterinarian(id: UUID): Result<Veterinarian>

    suspend fun loadVeterinarians(ids: Collection<UUID>): Result<Collection<Veterinarian>>

    /**
     * from may be null, the same value space as currentOrgId and changeOrganization.
     */
    suspend fun moveAllDataFromOneOrganizationToCurrent(from: UUID?): Result<Unit>

    /**
     * Each save of a top-level entity takes updateTimestamp and returns the entity in its Result.
     * Element saves such as saveMonitorEvent instead take the owning recordId and return Unit.
     */
    suspend fun saveOwner(owner: Owner, updateTimestamp: Boolean): Result<Owner>

    suspend fun saveEstablishment(establishment: Establishment, updateTimestamp: Boolean): Result<Establishment>

    suspend fun saveAnestheticRecord(record: AnestheticRecord, updateTimestamp: Boolean): Result<AnestheticRecord>

    suspend fun saveMonitorEvent(event: MonitorEventElement, recordId: UUID): Result<Unit>

    suspend fun saveNibpRecord(record: NibpRecord, updateTimestamp: Boolean): Result<NibpRecord>

    suspend fun saveNibpResult(nibpResult: NibpResultElement, recordId: UUID): Result<Unit>

    suspend fun saveDrugInfusion(infusion: DrugInfusionElement, recordId: UUID): Result<Unit>

    suspend fun saveOrgConfiguration(configuration: OrgConfiguration, value: String): Result<Unit>

    suspend fun saveOrgConfigurations(userConfigurations: Map<OrgConfiguration, String>): Result<Unit>

    suspend fun saveEcgRecord(record: EcgRecord, updateTimestamp: Boolean): Result<EcgRecord>

    suspend fun saveEcgReport(report: EcgReport, updateTimestamp: Boolean): Result<EcgReport>

    suspend fun savePatient(patient: Patient, updateTimestamp: Boolean): Result<Patient>

    suspend fun saveStreamDataHeader(header: StreamDataHeader): Result<StreamDataHeader>

    suspend fun saveUser(user: OrganizationUser): Result<OrganizationUser>

    suspend fun saveVeterinarian(veterinarian: Veterinarian, updateTimestamp: Boolean): Result<Veterinarian>

    suspend fun synchronizeStreamDataHeader(header: StreamDataHeader): Result<StreamDataHeader>

    /**
     * Returns a plain list of Throwables rather than a Result, so a caller inspects the list for
     * failures instead of calling onFailure or getOrThrow.
     */
    suspend fun synchronizeStreamDataHeaders(headers: List<StreamDataHeader>): List<Throwable>

    /**
     * Also outside Result: it returns a DatabaseSaveResult, and the caller supplies lastModified
     * explicitly.
     */
    suspend fun <T : RecordDataElement> updateRecordData(recordId: UUID, type: RecordDataType, dataList: Collection<T>, lastModified: Long): DatabaseSaveResult
}
