/*
 * Synchronizes a stream data header through the connector's internal routine and returns the
 * header that routine produces. Any exception becomes a failed Result instead of escaping to the
 * caller.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.models.streams.StreamDataHeader

internal class SynchronizeStreamDataHeaderAction(
    private val connector: ClientDatabaseConnector,
    private val header: StreamDataHeader
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<StreamDataHeader> = try {
        Result.success(connector.internalSynchronizeStreamDataHeader(header))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
