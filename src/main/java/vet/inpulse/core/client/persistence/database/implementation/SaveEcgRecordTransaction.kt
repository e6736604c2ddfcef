/*
 * Saves an ECG record as a transaction body. If the id is unknown, it inserts the base record
 * (owned by the current organization) and then the ECG row. If the id exists as an ECG record, it
 * updates both. If the id holds any other type, it throws.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.TransactionWithoutReturn
import java.util.UUID
import vet.inpulse.core.models.model.EcgRecord
import vet.inpulse.core.models.model.RecordType

internal class SaveEcgRecordTransaction(
    private val dbConnector: ClientDatabaseConnector,
    private val id: UUID,
    private val ecgRecord: EcgRecord
) : (TransactionWithoutReturn) -> Unit {

    override fun invoke(transaction: TransactionWithoutReturn) {
        val currentType = dbConnector.dbEntities.loadRecordType(id).executeAsOneOrNull()
        if (currentType != null) {
            // Throwing here, before any write, stops a record of another type from being
            // overwritten as an ECG.
            if (currentType != RecordType.ECG_RECORD) {
                error("Cannot convert record $id from $currentType to EcgRecord")
            }

            dbConnector.updateBaseRecord(ecgRecord)

            // Only refCode, drugs, comments and requestorId change on the ECG row, matched by the
            // id argument.
            dbConnector.dbEntities.updateEcgRecord(
                refCode = ecgRecord.refCode,
                drugs = ecgRecord.drugs,
                comments = ecgRecord.comments,
                requestorId = ecgRecord.requestorId,
                id = id
            )
        } else {
            dbConnector.dbEntities.insertRecord(
                ecgRecord.toDbEntity(
                    dbConnector.currentOrgId.value
                )
            )
            dbConnector.dbEntities.insertEcgRecord(ecgRecord.toDbEntity())
        }
    }
}
