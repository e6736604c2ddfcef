package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.streams.StreamDataHeader

// Earliest of the first NIBP timestamp and the timestamps of the record's stream data headers.
suspend fun ClientDatabaseConnector.calculateFirstRecordDataTimeOrNull(recordId: UUID): Result<Long?> {
    return try {
        val nibpData = dbRecordData.loadFirstTimestampFromNibpResults(recordId).firstOrNull()
        val headerData = dbRecordData.loadAllStreamDataHeadersFromRecord(recordId, StreamIdSelector).executeAsList()
            .map { it.toLong() }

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
