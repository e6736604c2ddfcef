/*
 * Reads client records from a Realm database and maps the stored entities into domain models for
 * the DatabaseConnector interface. Each method switches to a background dispatcher, runs one Realm
 * query by id, record id or name, converts the matching entities, and wraps the outcome in a
 * Result, so query or mapping exceptions come back as failures instead of being thrown. The
 * methods share no state apart from the injected Realm instance, so they can be called in any
 * order.
 */
package vet.inpulse.core.client.persistence.database.implementation

import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vet.inpulse.core.client.persistence.database.DatabaseConnector
import vet.inpulse.core.client.persistence.domain.NibpRecordItem
import vet.inpulse.core.models.model.EcgReport
import vet.inpulse.core.models.model.Establishment
import vet.inpulse.core.models.model.MonitorEventElement
import vet.inpulse.core.models.model.NibpRecord
import vet.inpulse.core.models.model.NibpResultElement
import vet.inpulse.core.models.model.OrgConfiguration
import vet.inpulse.core.models.model.Owner

/**
 * The injected dispatcher is used by most loaders, but loadEcgReportsFromRecord,
 * loadEstablishments and loadNibpRecords run on Dispatchers.IO instead.
 */
class ClientDatabaseConnector(
    private val realm: Realm,
    private val dispatcher: CoroutineDispatcher
) : DatabaseConnector {

    override suspend fun loadEcgReportsFromRecord(recordId: UUID): Result<List<EcgReport>> =
        withContext(Dispatchers.IO) {
            try {
                // The query with first().find() yields null when no record has this id.
                val record = realm.query<EcgRecordEntity>("id == $0", recordId).first().find()

                // A missing record or an empty report list both produce a successful empty list,
                // never null.
                Result.success(record?.reports?.toList().orEmpty().map {
                    EcgReport(
                        id = it.id,
                        interpretations = it.interpretations.toMap(),
                        timestamp = it.timestamp,
                        origin = it.origin.toDeviceIdentifier()
                    )
                })
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun loadEstablishment(id: UUID): Result<Establishment?> =
        withContext(dispatcher) {
            try {
                Result.success(
                    realm.query<EstablishmentEntity>("id == $0", id).first().find()?.toEstablishment()
                )
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun loadEstablishments(ids: Collection<UUID>): Result<Collection<Establishment>?> =
        withContext(Dispatchers.IO) {
            try {
                // The ids are turned into a set, so duplicate ids do not repeat in the query
                // argument; this loader always returns a list on success, not null.
                Result.success(realm.query<EstablishmentEntity>("id IN $0", ids.toSet()).find().map { it.toEstablishment() })
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun loadMonitorEvents(recordId: UUID): Result<List<MonitorEventElement>> =
        withContext(dispatcher) {
            // runCatching turns any thrown error from the query or the mapping into
            // Result.failure.
            runCatching {
                realm
                    .query<MonitorEventEntity>("recordId == $0", recordId)
                    .find()
                    .map { it.toMonitorEvent() }
                    .toList()
            }
        }

    override suspend fun loadNibpRecord(id: UUID): Result<NibpRecord?> =
        withContext(dispatcher) {
            try {
                Result.success(realm.query<NibpRecordEntity>("id == $0", id).first().find()?.toNibpRecord())
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun loadNibpRecordItem(id: UUID): Result<NibpRecordItem?> =
        withContext(dispatcher) {
            try {
                Result.success(
                    realm.query<NibpRecordEntity>("id == $0", id).first().find()?.toNibpRecordItem()
                )
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun loadNibpRecords(ids: Collection<UUID>): Result<Collection<NibpRecord>?> =
        withContext(Dispatchers.IO) {
            // An empty id collection short-circuits to a successful null without querying, unlike
            // loadEstablishments, which still runs its query.
            if (ids.isEmpty()) {
                Result.success(null)
            } else {
                runCatching {
                    // The ids are passed as given, without removing duplicates.
                    realm
                        .query<NibpRecordEntity>("id IN $0", ids)
                        .find()
                        .map { it.toNibpRecord() }
                        .toList()
                }
            }
        }

    override suspend fun loadNibpResult(recordId: UUID, timestamp: Long): Result<NibpResultElement?> =
        withContext(dispatcher) {
            runCatching {
                // Null when the record is missing or none of its results has exactly this
                // timestamp; if several match, the first in stored order wins.
                realm
                    .query<NibpRecordEntity>("id == $0", recordId)
                    .first()
                    .find()?.results
                    ?.firstOrNull { it.timestamp == timestamp }
                    ?.toNibpResultElement()
            }
        }

    override suspend fun loadNibpResults(recordId: UUID): Result<List<NibpResultElement>?> =
        withContext(dispatcher) {
            runCatching {
                // A missing record gives null, while a record with no results gives an empty list,
                // so callers can tell the two cases apart.
                realm
                    .query<NibpRecordEntity>("id == $0", recordId)
                    .first()
                    .find()?.results
                    ?.map { it.toNibpResultElement() }
                    ?.toList()
            }
        }

    override suspend fun loadOrgConfigurationOrNull(config: OrgConfiguration): Result<String?> =
        withContext(dispatcher) {
            try {
                // The configuration is matched only by its name, and the stored content string is
                // returned unparsed, or null if no entry exists.
                Result.success(
                    realm
                        .query<OrgConfigurationEntity>("name == $0", config.name)
                        .first()
                        .find()?.content
                )
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun loadOwner(id: UUID): Result<Owner?> =
        withContext(dispatcher) {
            try {
                // Null inside a success means no owner has this id.
                Result.success(realm.query<OwnerEntity>("id == $0", id).first().find()?.toOwner())
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

}
