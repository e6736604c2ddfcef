package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID
import v8.g
import v8.j0_2
import vet.inpulse.core.client.persistence.database.DatabaseConnector
import vet.inpulse.core.client.persistence.database.DatabaseMonitor
import vet.inpulse.core.models.model.StreamDataType
import vet.inpulse.core.models.repository.StringsRepository
import vet.inpulse.core.models.streams.StreamDataHeader

/**
 * Every operation reports errors through Result instead of throwing.
 */
public class ClientDatabaseConnector(
    val db: DatabaseMonitor,
    val r: StringsRepository,
) : DatabaseConnector {
    private var dispatcher: j0_2

    override suspend fun deleteNibpResult(nibpResultTime: Long, recordId: UUID): Result<Unit> {
        // The database helper takes recordId before the time, the reverse of this method's
        // parameters, so keep the order when editing.
        return g(dispatcher) { deleteNibpResultInDatabase(recordId, nibpResultTime) }
    }

    override suspend fun deleteOwner(id: UUID): Result<Unit> {
        return g(dispatcher) { deleteOwnerInDatabase(id) }
    }

    override suspend fun deletePatient(id: UUID): Result<Unit> {
        return g(dispatcher) { deletePatientInDatabase(id) }
    }

    override suspend fun deleteRecord(id: UUID): Result<Unit> {
        return g(dispatcher) { deleteRecordInDatabase(id) }
    }

    override suspend fun deleteStreamDataHeader(header: StreamDataHeader): Result<Unit> {
        return g(dispatcher) { deleteStreamDataHeaderInDatabase(header) }
    }

    override suspend fun deleteStreamDataHeaders(recordId: UUID, streamType: StreamDataType): Result<Unit> {
        // Removes every header of this stream type in the record, unlike deleteStreamDataHeader,
        // which removes only the given header.
        return g(dispatcher) { deleteStreamDataHeadersInDatabase(recordId, streamType) }
    }

    override suspend fun deleteVeterinarian(id: UUID): Result<Unit> {
        return g(dispatcher) { deleteVeterinarianInDatabase(id) }
    }

    override suspend fun doesRecordHasAnyData(recordId: UUID): Result<Boolean> {
        // True only when calculateFirstRecordDataTimeOrNull finds a first data time; Result.map
        // passes a failure through unchanged, so a lookup error is never reported as false.
        return calculateFirstRecordDataTimeOrNull(recordId).map { it != null }
    }

    override suspend fun listAllStreamDataHeaders(): Result<List<StreamDataHeader>> {
        return g(dispatcher) { listAllStreamDataHeadersFromDatabase() }
    }

    override suspend fun listStreamDataHeadersFromRecord(recordId: UUID): Result<List<StreamDataHeader>> {
        return g(dispatcher) { listStreamDataHeadersFromDatabaseByRecord(recordId) }
    }

    override suspend fun listStreamDataHeadersFromRecordAndType(
        recordId: UUID,
        streamType: StreamDataType,
    ): Result<List<StreamDataHeader>> {
        return g(dispatcher) { listStreamDataHeadersFromDatabaseByRecordAndType(recordId, streamType) }
    }

}
