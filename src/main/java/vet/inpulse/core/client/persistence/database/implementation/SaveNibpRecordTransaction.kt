/*
 * Saves a NIBP record as a transaction body. It checks the stored type for the id first: an
 * unknown id inserts the base record and then the NIBP row, a NIBP_RECORD id updates both, and any
 * other type throws.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.TransactionWithoutReturn
import java.util.UUID
import vet.inpulse.core.models.model.NibpRecord
import vet.inpulse.core.models.model.RecordType

internal class SaveNibpRecordTransaction(
    private val dbConnector: ClientDatabaseConnector,
    private val id: UUID,
    private val nibpRecord: NibpRecord
) : (TransactionWithoutReturn) -> Unit {

    override fun invoke(transaction: TransactionWithoutReturn) {
        val currentType = dbConnector.dbEntities.loadRecordType(id).executeAsOneOrNull()
        if (currentType != null) {
            // For example, an id already stored as ANESTHETIC_RECORD fails here with
            // IllegalStateException, before any write happens.
            if (currentType != RecordType.NIBP_RECORD) {
                error("Cannot convert record $id from $currentType to NibpRecord")
            }

            dbConnector.updateBaseRecord(nibpRecord)

            // The update rewrites the three pressure results alongside presentedResult and
            // conclusion, matched by the id argument.
            dbConnector.dbEntities.updateNibpRecord(
                refCode = nibpRecord.refCode,
                drugsInCourse = nibpRecord.drugsInCourse,
                comments = nibpRecord.comments,
                conclusion = nibpRecord.conclusion,
                systolicPressureResult = nibpRecord.systolicPressureResult,
                meanPressureResult = nibpRecord.meanPressureResult,
                diastolicPressureResult = nibpRecord.diastolicPressureResult,
                presentedResult = nibpRecord.presentedResult,
                id = id
            )
        } else {
            // The base row takes the organization that is current at insert time.
            dbConnector.dbEntities.insertRecord(
                nibpRecord.toDbEntity(
                    dbConnector.currentOrgId.value
                )
            )
            dbConnector.dbEntities.insertNibpRecord(nibpRecord.toDbEntity())
        }
    }
}
