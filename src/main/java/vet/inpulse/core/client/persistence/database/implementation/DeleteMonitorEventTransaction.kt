/*
 * Transaction body that deletes one monitor event by its id and then refreshes the MONITOR_EVENT
 * data header of its record, both inside the transaction that invokes it.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.TransactionWithoutReturn
import java.util.UUID
import vet.inpulse.core.models.model.RecordDataType

internal class DeleteMonitorEventTransaction(
    private val connector: ClientDatabaseConnector,
    private val eventId: UUID,
    private val recordId: UUID,
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        connector.dbRecordData.deleteMonitorEvent(eventId)
        // This comes after the delete, so the header is refreshed only once the event has been
        // removed.
        connector.updateRecordDataHeader(
            recordId,
            RecordDataType.MONITOR_EVENT
        )
    }

}
