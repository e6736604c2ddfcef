package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.j_2
import vet.inpulse.core.models.streams.StreamDataHeader

internal class SynchronizeStreamDataHeadersTransaction(
    private val headers: List<StreamDataHeader>,
    private val connector: ClientDatabaseConnector
) : (j_2) -> List<Throwable> {
    override fun invoke(transaction: j_2): List<Throwable> {
        val errors: MutableList<Throwable> = mutableListOf()

        // Each header is tried on its own, so one failure is collected and the rest still run. An
        // empty list means every header synced.
        headers.forEach { streamHeader ->
            runCatching {
                connector.internalSynchronizeStreamDataHeader(streamHeader)
            }.onFailure {
                errors.add(it)
            }
        }

        return errors
    }
}
