package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

/**
 * In case of database error, the function will return a [Result] with [Exception].
 */
@Suppress("KDocUnresolvedReference")
suspend fun ClientDatabaseConnector.loadRecordStart(recordId: UUID): Result<Long?> = runCatchingOnDispatcher {
    // Unlike executeAsOne, no matching row gives a successful null rather than a failure.
    dbEntities.loadRecordStart(recordId).executeAsOneOrNull()
}
