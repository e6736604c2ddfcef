package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.StreamDataType
import vet.inpulse.core.models.streams.StreamDataHeader

/**
 * In case of database error, the function will return a [Result] with [Exception].
 */
suspend fun ClientDatabaseConnector.loadStreamDataHeader(
    recordId: UUID,
    streamType: StreamDataType,
    streamId: String
): Result<StreamDataHeader> =
    runCatchingOnDispatcher { dbRecordData.loadStreamDataHeader(recordId, streamType, streamId).executeAsOne().let(::toModel) }
