/*
 * Saves a stream data header through the connector, using a mapper built from that same header. It
 * returns the header the connector produces, or any caught exception, as a Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.models.streams.StreamDataHeader

internal class SaveStreamDataHeaderAction(
    private val connector: ClientDatabaseConnector,
    private val header: StreamDataHeader
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<StreamDataHeader> = try {
        Result.success(connector.saveStreamDataHeader(header, SaveStreamDataHeaderMapper(header)))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
