/*
 * Appends one NIBP result to a record's data and then updates that record's data header with the
 * result's type. Both writes happen in the same transaction body, so the header never moves apart
 * from the stored results.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.TransactionWithoutReturn
import java.util.UUID
import vet.inpulse.core.models.model.NibpResultElement

internal class SaveNibpResultTransaction(
    private val dbConnector: ClientDatabaseConnector,
    private val nibpResult: NibpResultElement,
    private val recordId: UUID
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        dbConnector.dbRecordData.saveNibpResult(nibpResult.toDbEntity(recordId))
        dbConnector.updateRecordDataHeader(
            recordId,
            nibpResult.type()
        )
    }
}
