/*
 * Saves an anesthetic record as a single transaction body. invoke looks up the stored type for the
 * id: no row means the record is inserted, a matching type means it is updated, and any other type
 * makes it throw. Both paths write the shared base record before the anesthetic-specific row.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.TransactionWithoutReturn
import java.util.UUID
import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.RecordType

internal class SaveAnestheticRecordTransaction(
    private val dbConnector: ClientDatabaseConnector,
    private val id: UUID,
    private val anestheticRecord: AnestheticRecord
) : (TransactionWithoutReturn) -> Unit {

    override fun invoke(transaction: TransactionWithoutReturn) {
        // executeAsOneOrNull returns null when no record has this id, and that null selects the
        // insert branch.
        val currentType = dbConnector.dbEntities.loadRecordType(id).executeAsOneOrNull()
        if (currentType != null) {
            // A record cannot change type. Saving an anesthetic record over an id stored as
            // ECG_RECORD throws IllegalStateException here, before any write happens.
            if (currentType != RecordType.ANESTHETIC_RECORD) {
                error("Cannot convert record $id from $currentType to AnestheticRecord")
            }

            dbConnector.updateBaseRecord(anestheticRecord)
            // The anesthetic-specific update is keyed by the id argument, not by a field read from
            // anestheticRecord.
            dbConnector.dbEntities.updateAnestheticRecord(
                anesthesiaEnd = anestheticRecord.anesthesiaEnd,
                anestheticInductionMedication = anestheticRecord.anestheticInductionMedication,
                asaClassification = anestheticRecord.asaClassification,
                auxiliary1Id = anestheticRecord.auxiliary1Id,
                auxiliary2Id = anestheticRecord.auxiliary2Id,
                cardiacFrequency = anestheticRecord.cardiacFrequency,
                crt = anestheticRecord.crt,
                hoursInFasting = anestheticRecord.hoursInFasting,
                hydrationLevel = anestheticRecord.hydrationLevel,
                painScale = anestheticRecord.painScale,
                postAnestheticComments = anestheticRecord.postAnestheticComments,
                postAnestheticMedication = anestheticRecord.postAnestheticMedication,
                preEvalDrugs = anestheticRecord.preEvalDrugs,
                preEvalExams = anestheticRecord.preEvalExams,
                preanestheticMedication = anestheticRecord.preanestheticMedication,
                procedureDescription = anestheticRecord.procedureDescription,
                refCode = anestheticRecord.refCode,
                regionalBlock = anestheticRecord.regionalBlock,
                respiratoryFrequency = anestheticRecord.respiratoryFrequency,
                state = anestheticRecord.state,
                surgeonId = anestheticRecord.surgeonId,
                temperature = anestheticRecord.temperature,
                ventilation = anestheticRecord.ventilation,
                id = id
            )
        } else {
            // The current organization is read at this moment, so a new record is stamped with
            // whichever organization is active when it is first saved.
            dbConnector.dbEntities.insertRecord(
                anestheticRecord.toDbEntity(
                    dbConnector.currentOrgId.value
                )
            )
            // This row is inserted after its base record row, inside the same transaction.
            dbConnector.dbEntities.insertAnestheticRecord(anestheticRecord.toDbEntity())
        }
    }
}
