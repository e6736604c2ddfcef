package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vet.inpulse.core.client.persistence.database.DatabaseConnector
import vet.inpulse.core.client.persistence.database.OrganizationUser
import vet.inpulse.core.client.persistence.domain.PatientItem
import vet.inpulse.core.models.model.Owner
import vet.inpulse.core.models.model.Patient
import vet.inpulse.core.models.model.StreamDataType
import vet.inpulse.core.models.model.SynchronizableType
import vet.inpulse.core.models.model.Veterinarian
import vet.inpulse.core.models.streams.StreamDataHeader

/**
 * Each call delegates to a query function on `database` inside `withContext`, so the caller
 * suspends until the query finishes, and cancelling the caller surfaces as a
 * CancellationException.
 */
class ClientDatabaseConnector(
    private val database: ClientDatabase,
    private var dispatcher: CoroutineDispatcher,
) : DatabaseConnector {

    // Bulk loads run on the IO dispatcher; single lookups use the connector's own dispatcher.
    override suspend fun loadOwners(ids: Collection<UUID>): Result<Collection<Owner>> {
        // IO is fixed here, so a dispatcher passed to the constructor never affects the three bulk
        // loads.
        return withContext(Dispatchers.IO) { queryOwners(database, ids) }
    }

    override suspend fun loadPatient(id: UUID): Result<Patient> {
        return withContext(dispatcher) { queryPatient(database, id) }
    }

    override suspend fun loadPatientItem(patientId: UUID): Result<PatientItem> {
        return withContext(dispatcher) { queryPatientItem(database, patientId) }
    }

    override suspend fun loadPatients(ids: Collection<UUID>): Result<Collection<Patient>> {
        return withContext(Dispatchers.IO) { queryPatients(database, ids) }
    }

    override suspend fun loadRecordStart(recordId: UUID): Result<Long> {
        return withContext(dispatcher) { queryRecordStart(database, recordId) }
    }

    override suspend fun loadStreamDataHeader(
        recordId: UUID,
        streamType: StreamDataType,
        streamId: String
    ): Result<StreamDataHeader?> {
        // A null inside a successful Result means no header was found, which is distinct from a
        // failed lookup.
        return withContext(dispatcher) {
            queryStreamDataHeader(database, recordId, streamType, streamId)
        }
    }

    override suspend fun loadSynchronizableElementsSyncMap(
        syncType: SynchronizableType
    ): Result<Map<UUID, Long>> {
        return withContext(dispatcher) { querySynchronizableElementsSyncMap(database, syncType) }
    }

    override suspend fun loadUserByAccountIdOrNull(accountId: String): Result<OrganizationUser?> {
        return withContext(dispatcher) { queryUserByAccountIdOrNull(database, accountId) }
    }

    override suspend fun loadVeterinarian(id: UUID): Result<Veterinarian> {
        return withContext(dispatcher) { queryVeterinarian(database, id) }
    }

    override suspend fun loadVeterinarians(ids: Collection<UUID>): Result<Collection<Veterinarian>> {
        return withContext(Dispatchers.IO) { queryVeterinarians(database, ids) }
    }

    /**
     * Although it moves all data, this runs on the injected dispatcher rather than IO, which stays
     * occupied until the move completes.
     */
    override suspend fun moveAllDataFromOneOrganizationToCurrent(fromOrg: UUID): Result<Unit> {
        return withContext(dispatcher) { moveAllData(database, fromOrg) }
    }

}
