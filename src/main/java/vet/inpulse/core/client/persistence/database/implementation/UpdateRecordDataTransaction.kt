/*
 * Replaces one type of data for a record inside a transaction. It clears the old data, saves the
 * given elements, then stamps the record's data header with lastModified.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.TransactionWithoutReturn
import java.util.UUID
import vet.inpulse.core.models.model.RecordDataElement
import vet.inpulse.core.models.model.RecordDataType

internal class UpdateRecordDataTransaction(
    private val connector: ClientDatabaseConnector,
    private val recordId: UUID,
    private val type: RecordDataType,
    private val lastModified: Long,
    private val dataList: Collection<RecordDataElement>
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        // Clearing before saving makes this a replacement rather than a merge. An empty dataList
        // leaves the record with no data of this type.
        with(connector) { type.clearAllDataFromRecord(recordId) }
        with(connector) { dataList.saveAllNewData(recordId) }
        // The header is updated last, so a failing save aborts the transaction before the new
        // timestamp is written.
        connector.updateRecordDataHeader(recordId, type, lastModified)
    }
}
