package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.streams.StreamDataHeader

// Earliest of the first NIBP timestamp and the timestamps that name the record's stream data headers;
// a stream named by a random id has no time in its name and is passed over.
suspend fun ClientDatabaseConnector.calculateFirstRecordDataTimeOrNull(recordId: UUID): Result<Long?> {
    return try {
        val nibpData = dbRecordData.loadFirstTimestampFromNibpResults(recordId).firstOrNull()
        val headerData = dbRecordData.loadAllStreamDataHeadersFromRecord(recordId, StreamIdSelector).executeAsList()
            .mapNotNull { it.toLongOrNull() }

        // Null when the record has neither an NIBP result nor a header; e.g. NIBP 1000 with
        // headers 1500 and 900 gives 900.
        Result.success(
            buildList {
                nibpData?.let(::add)
                addAll(headerData)
            }.minOrNull()
        )
    } catch (e: Exception) {
        Result.failure(e)
    }
}
