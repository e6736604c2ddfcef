/*
 * Declares the client contract for the application backend: fetching reference data, pulling and
 * pushing synchronizable entities, record data and stream files, and uploading the database backup
 * and a logo image. Most calls wrap their outcome in Result. sendEntities instead returns save
 * results directly, and the upload calls return flows of UploadProgress. Record-scoped data is
 * addressed by a record UUID, while entity lookups take collections of ids.
 */
package vet.inpulse.core.client.apis

import java.util.UUID
import kotlinx.coroutines.flow.Flow
import okio.Source
import vet.inpulse.core.models.cloud.DatabaseSaveResult
import vet.inpulse.core.models.cloud.RecordDataSyncResponse
import vet.inpulse.core.models.cloud.RecordDataTransfer
import vet.inpulse.core.models.cloud.StreamFileSyncRequest
import vet.inpulse.core.models.cloud.StreamFileSyncResponse
import vet.inpulse.core.models.cloud.StreamHeaderSyncResponse
import vet.inpulse.core.models.cloud.SyncAction
import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.Breed
import vet.inpulse.core.models.model.DbVersionType
import vet.inpulse.core.models.model.Drug
import vet.inpulse.core.models.model.DrugCombination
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
import vet.inpulse.core.models.model.Species
import vet.inpulse.core.models.model.StreamDataType
import vet.inpulse.core.models.model.Synchronizable
import vet.inpulse.core.models.model.SynchronizableType
import vet.inpulse.core.models.model.Veterinarian
import vet.inpulse.core.models.streams.StreamDataHeader

interface ApplicationApi {
    /**
     * clearToken and uploadImageLogo are the only members that do not suspend.
     */
    fun clearToken()

    /**
     * Returns a [Result] containing the [SyncActions][SyncAction] keyed by id.
     */
    suspend fun getSyncActions(
        localMap: Map<UUID, Long>,
        type: SynchronizableType,
    ): Result<Map<UUID, SyncAction>>

    /**
     * Yields the organization's UUID, whether it was found or created.
     */
    suspend fun getOrCreateOrganization(): Result<UUID>

    /**
     * These five calls return full lists of reference data with no filtering parameters.
     */
    suspend fun getAllSpecies(): Result<List<Species>>
    suspend fun getAllBreeds(): Result<List<Breed>>
    suspend fun getAllDrugClassifications(): Result<List<Drug.Classification>>
    suspend fun getAllDrugCombinations(): Result<List<DrugCombination>>
    suspend fun getAllDrugs(): Result<List<Drug>>

    /**
     * Gives one Int version for each DbVersionType the server reports.
     */
    suspend fun getServerStaticDataVersions(): Result<Map<DbVersionType, Int>>

    /**
     * Unlike its neighbours, this returns a plain collection of DatabaseSaveResult rather than a
     * Result.
     */
    suspend fun sendEntities(
        data: Collection<Synchronizable>,
        type: SynchronizableType,
    ): Collection<DatabaseSaveResult>

    /**
     * Each retrieve call for entities takes a collection of ids and returns the matching entities
     * inside a Result.
     */
    suspend fun retrieveVeterinarians(ids: Collection<UUID>): Result<Collection<Veterinarian>>
    suspend fun retrieveOwners(ids: Collection<UUID>): Result<Collection<Owner>>
    suspend fun retrieveEstablishments(ids: Collection<UUID>): Result<Collection<Establishment>>
    suspend fun retrievePatients(ids: Collection<UUID>): Result<Collection<Patient>>
    suspend fun retrieveAnestheticRecords(ids: Collection<UUID>): Result<Collection<AnestheticRecord>>

    suspend fun retrieveNibpRecords(ids: Collection<UUID>): Result<Collection<NibpRecord>>
    /**
     * Record-scoped retrievals take a single record UUID and return a RecordDataTransfer typed to
     * that element kind.
     */
    suspend fun retrieveNibpResults(recordId: UUID): Result<RecordDataTransfer<NibpResultElement>>

    suspend fun retrieveEcgRecords(ids: Collection<UUID>): Result<Collection<EcgRecord>>
    suspend fun retrieveEcgReports(ids: Collection<UUID>): Result<Collection<EcgReport>>
    suspend fun retrieveDrugInfusions(recordId: UUID): Result<RecordDataTransfer<DrugInfusionElement>>
    suspend fun retrieveMonitorEvents(recordId: UUID): Result<RecordDataTransfer<MonitorEventElement>>

    /**
     * Generic over any RecordDataElement, so one method uploads every record data kind under the
     * given header.
     */
    suspend fun <T : RecordDataElement> sendRecordData(
        header: RecordDataHeader,
        recordData: Collection<T>
    ): Result<DatabaseSaveResult>

    /**
     * Takes a collection of headers and answers with one RecordDataSyncResponse collection inside
     * a Result.
     */
    suspend fun syncRecordData(syncList: Collection<RecordDataHeader>): Result<Collection<RecordDataSyncResponse>>

    //-----------------------------------------STREAM-FILE-DATA--------------------------------------

    suspend fun sendStreamFiles(
        recordId: UUID,
        type: StreamDataType,
        streamId: String,
        lastModified: Long,
        files: Map<String, Source>,
    ): Result<StreamDataHeader>

    /**
     * Sync requests and responses for stream files are both lists, unlike the collection types
     * used for records.
     */
    suspend fun syncStreamFiles(streamFiles: List<StreamFileSyncRequest>): Result<List<StreamFileSyncResponse>>

    /**
     * Headers here are StreamDataHeader, the same type that sendStreamFiles returns.
     */
    suspend fun syncStreamHeaders(headers: List<StreamDataHeader>): Result<List<StreamHeaderSyncResponse>>

    //-----------------------------------------LOCAL-DATABASE-BACKUP-----------------------------------------

    suspend fun uploadDatabase(
        zipFile: Source,
        size: Long? = null,
    ): Flow<UploadProgress>

    /**
     * Callable outside a coroutine because it does not suspend, and size defaults to null like the
     * database upload.
     */
    fun uploadImageLogo(
        source: Source,
        imageExtension: SupportedImageExtension,
        size: Long? = null,
    ): Flow<UploadProgress>

    /**
     * Maps each OrgConfiguration key to its String value.
     */
    suspend fun loadAllOrgConfigurations(): Result<Map<OrgConfiguration, String>>
}

/** Uploads a clinic logo; the flow ends with the logo's URL or the failure. */
fun ApplicationApi.uploadImage(source: Source, imageExtension: SupportedImageExtension): Flow<UploadProgress> =
    uploadImageLogo(source, imageExtension)
