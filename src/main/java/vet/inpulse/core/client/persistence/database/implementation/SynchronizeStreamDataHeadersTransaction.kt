/*
 * Synchronizes a batch of stream data headers inside one transaction. It keeps going past failures
 * and returns the errors it collected.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.TransactionWithReturn
import vet.inpulse.core.models.streams.StreamDataHeader

internal class SynchronizeStreamDataHeadersTransaction(
    private val headers: List<StreamDataHeader>,
    private val connector: ClientDatabaseConnector
) : (TransactionWithReturn<List<Throwable>>) -> List<Throwable> {
    override fun invoke(transaction: TransactionWithReturn<List<Throwable>>): List<Throwable> {
        val errors: MutableList<Throwable> = mutableListOf()

        // runCatching keeps one bad header from throwing out of the transaction and rolling back
        // the others. Later headers still run, and an empty result means every header succeeded.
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
