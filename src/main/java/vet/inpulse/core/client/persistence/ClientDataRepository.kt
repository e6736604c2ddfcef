package vet.inpulse.core.client.persistence

import java.util.UUID
import vet.inpulse.core.client.persistence.database.DatabaseConnector
import vet.inpulse.core.client.persistence.streams.InPulseDeviceInfo
import vet.inpulse.core.client.persistence.streams.controller.StreamsController
import vet.inpulse.core.models.model.DrugItem
import vet.inpulse.core.models.model.FullAnestheticRecord
import vet.inpulse.core.models.model.FullPatient
import vet.inpulse.core.models.model.RecordDataElement
import vet.inpulse.core.models.model.RecordDataType
import vet.inpulse.core.models.model.Synchronizable
import vet.inpulse.core.models.model.SynchronizableType
import vet.inpulse.core.models.repository.StaticDataDatabaseConnector
import vet.inpulse.core.models.streams.CapnoSample
import vet.inpulse.core.models.streams.Spo2Sample
import vet.inpulse.core.models.streams.TempSample
import vet.inpulse.libcomm.core.locator.DeviceInfo

/**
 * The app's one door to its data: the local database, the static catalogue and the stream files
 * of each record, with the loads that join them.
 */
interface ClientDataRepository : DatabaseConnector, StaticDataDatabaseConnector, StreamsController {
    suspend fun listAllDrugItems(): Result<List<DrugItem>>

    suspend fun loadFullPatient(patientId: UUID): Result<FullPatient>

    suspend fun loadFullAnestheticRecord(recordId: UUID): Result<FullAnestheticRecord>

    suspend fun loadAllEcgPulsesFromRecord(recordId: UUID): Result<List<Long>>

    suspend fun loadAllPpgPulsesFromRecord(recordId: UUID): Result<List<Long>>

    suspend fun loadAllSpo2FromRecord(recordId: UUID): Result<List<Spo2Sample>>

    suspend fun loadAllTemperatureFromRecord(recordId: UUID): Result<List<TempSample>>

    suspend fun loadAllCapnoFromRecord(recordId: UUID): Result<List<CapnoSample>>

    /** The entities of [type] with these ids, for the cloud sync to send. */
    suspend fun loadEntities(ids: Collection<UUID>, type: SynchronizableType): Result<Collection<Synchronizable>>

    /** Stores an entity as the server sent it, keeping its lastModified. */
    suspend fun saveEntity(entity: Synchronizable): Result<Synchronizable>

    /** The record's data of one type, for the cloud sync to send. */
    suspend fun loadRecordData(recordId: UUID, type: RecordDataType): Result<Collection<RecordDataElement>>
}

/** The device as the stream headers store it. */
fun DeviceInfo.toDeviceInfoForStreamHeader() =
    InPulseDeviceInfo(deviceType.deviceTypeByte.toInt(), deviceType.name, macAddress, firmwareVersion)
