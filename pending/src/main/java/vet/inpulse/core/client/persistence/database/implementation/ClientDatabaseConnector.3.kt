package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass
import v8.b1_2
import vet.inpulse.core.client.persistence.database.DatabaseConnector
import vet.inpulse.core.client.persistence.domain.AnestheticRecordItem
import vet.inpulse.core.client.persistence.domain.EcgRecordItem
import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.DrugInfusionElement
import vet.inpulse.core.models.model.EcgRecord
import vet.inpulse.core.models.model.EcgReport
import vet.inpulse.core.models.model.RecordDataElement
import vet.inpulse.core.models.model.RecordDataHeader
import vet.inpulse.core.models.model.RecordDataType
import vet.inpulse.core.models.streams.StreamDataHeader

/**
 * Each method wraps one query helper in withContext, so the query runs on the named dispatcher
 * while the caller suspends until its Result is ready.
 */
class ClientDatabaseConnector : DatabaseConnector {

    private var dispatcher: CoroutineDispatcher

    override suspend fun listStreamDataHeadersToUpload(): Result<List<StreamDataHeader>> = withContext(dispatcher) {
        listStreamDataHeadersToUploadQuery()
    }

    override suspend fun <T : RecordDataElement> loadAllRecordData(
        type: RecordDataType,
        recordId: UUID,
        classType: KClass<out T>,
    ): Result<List<T>> = withContext(dispatcher) {
        loadAllRecordDataQuery(type, recordId)
    }

    override suspend fun loadAllRecordDataHeaders(): Result<List<RecordDataHeader>> = withContext(dispatcher) {
        loadAllRecordDataHeadersQuery()
    }

    override suspend fun loadAnestheticRecord(id: UUID): Result<AnestheticRecord> = withContext(dispatcher) {
        loadAnestheticRecordQuery(id)
    }

    override suspend fun loadAnestheticRecordItem(id: UUID): Result<AnestheticRecordItem> = withContext(dispatcher) {
        loadAnestheticRecordItemQuery(id)
    }

    // Batch loads run on a shared dispatcher instead of the connector's own one.
    override suspend fun loadAnestheticRecords(ids: Collection<UUID>): Result<Collection<AnestheticRecord>> = withContext(b1_2.b()) {
        loadAnestheticRecordsQuery(ids)
    }

    override suspend fun loadDrugInfusions(recordId: UUID): Result<List<DrugInfusionElement>> = withContext(dispatcher) {
        loadDrugInfusionsQuery(recordId)
    }

    override suspend fun loadEcgRecord(id: UUID): Result<EcgRecord> = withContext(dispatcher) {
        loadEcgRecordQuery(id)
    }

    override suspend fun loadEcgRecordItem(id: UUID): Result<EcgRecordItem> = withContext(dispatcher) {
        loadEcgRecordItemQuery(id)
    }

    /**
     * Like the anesthetic batch load, this uses b1_2.b() rather than dispatcher, so changing
     * dispatcher does not move it; keep the single and batch ECG loads in mind together when
     * changing either.
     */
    override suspend fun loadEcgRecords(ids: Collection<UUID>): Result<Collection<EcgRecord>> = withContext(b1_2.b()) {
        loadEcgRecordsQuery(ids)
    }

    /**
     * Reports follow the batch rule too: any ids collection goes to the same b1_2.b() context as
     * the record batches.
     */
    override suspend fun loadEcgReports(ids: Collection<UUID>): Result<Collection<EcgReport>> = withContext(b1_2.b()) {
        loadEcgReportsQuery(ids)
    }
}
