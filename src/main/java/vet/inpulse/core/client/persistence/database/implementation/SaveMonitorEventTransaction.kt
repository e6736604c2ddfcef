/*
 * Appends one monitor event to a record's data and then updates that record's data header with the
 * event's type. Both writes happen in a single transaction body, so the header and the stored data
 * stay in step.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.TransactionWithoutReturn
import java.util.UUID
import vet.inpulse.core.models.model.MonitorEventElement

internal class SaveMonitorEventTransaction(
    private val dbConnector: ClientDatabaseConnector,
    private val event: MonitorEventElement,
    private val recordId: UUID
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        dbConnector.dbRecordData.saveMonitorEvent(event.toDbEntity(recordId))
        dbConnector.updateRecordDataHeader(
            recordId,
            event.type()
        )
    }
}
