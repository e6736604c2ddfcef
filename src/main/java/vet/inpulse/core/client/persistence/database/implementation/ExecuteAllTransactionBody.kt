package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.TransactionWithoutReturn
import vet.inpulse.core.client.persistence.database.StaticDataQueries

/** Applies [op] to every item of [list] on the connector's queries inside a transaction. */
class ExecuteAllTransactionBody<R>(
    private val list: List<R>,
    private val op: StaticDataQueries.(R) -> Unit,
    private val connector: ClientStaticDataDatabaseConnector
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        // Items run in list order; an exception from op stops the loop and leaves the transaction
        // body.
        list.forEach { op(connector.queries, it) }
    }
}
