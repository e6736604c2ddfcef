/*
 * Appends one drug infusion to a record's data and then refreshes that record's data header with
 * the infusion's type. Both writes happen in one transaction body, so the header and the stored
 * data change together.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.TransactionWithoutReturn
import java.util.UUID
import vet.inpulse.core.models.model.DrugInfusionElement

internal class SaveDrugInfusionTransaction(
    private val dbConnector: ClientDatabaseConnector,
    private val infusion: DrugInfusionElement,
    private val recordId: UUID
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        dbConnector.dbRecordData.saveDrugInfusion(infusion.toDbEntity(recordId))
        dbConnector.updateRecordDataHeader(
            recordId,
            infusion.type()
        )
    }
}
