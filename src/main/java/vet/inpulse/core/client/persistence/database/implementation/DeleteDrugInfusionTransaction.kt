/*
 * Deletes one drug infusion and then refreshes the owning record's DRUG_INFUSION data header,
 * written as a function value so that a SQLDelight transaction can run both steps as one body.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.TransactionWithoutReturn
import vet.inpulse.core.models.model.RecordDataType
import java.util.UUID

internal class DeleteDrugInfusionTransaction(
    private val connector: ClientDatabaseConnector,
    private val infusionId: UUID,
    private val recordId: UUID
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        connector.dbRecordData.deleteDrugInfusion(infusionId)
        connector.updateRecordDataHeader(recordId, RecordDataType.DRUG_INFUSION)
    }
}
