/*
 * Transaction body that marks one NIBP result as deleted by passing true to its delete-status
 * update, then refreshes the NIBP_RESULT data header of the record.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.TransactionWithoutReturn
import java.util.UUID
import vet.inpulse.core.models.model.RecordDataType

internal class DeleteNibpResultTransaction(
    private val connector: ClientDatabaseConnector,
    private val recordId: UUID,
    private val nibpResultTime: Long,
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        // The result is found by its record id together with its time value, not by an id of its
        // own.
        connector.dbRecordData.updateDeleteStatusFromNibpResult(
            true,
            recordId,
            nibpResultTime
        )
        connector.updateRecordDataHeader(
            recordId,
            RecordDataType.NIBP_RESULT
        )
    }
}
