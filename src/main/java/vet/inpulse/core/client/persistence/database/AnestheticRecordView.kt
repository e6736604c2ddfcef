/*
 * The full anesthetic record as one row. It has the 24 AnestheticRecordEntity fields in the same
 * order, then eight columns shared by all records, from recordType to lastModified. Of those
 * eight, only recordType, recordStart, deleted and lastModified are required.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import vet.inpulse.core.models.model.ASA
import vet.inpulse.core.models.model.Hydration
import vet.inpulse.core.models.model.Pain
import vet.inpulse.core.models.model.PatientState
import vet.inpulse.core.models.model.RecordType
import vet.inpulse.core.models.model.Ventilation

/**
 * Its constructor takes exactly the 32 parameters, with the types and order of
 * AnestheticRecordViewRowMapper's mapper, so ::AnestheticRecordView fits that mapper. Changing one
 * field's type or place means changing both.
 */
data class AnestheticRecordView(
    val id: UUID,
    val anesthesiaEnd: Long?,
    val anestheticInductionMedication: String?,
    val asaClassification: ASA?,
    val auxiliary1Id: UUID?,
    val auxiliary2Id: UUID?,
    val cardiacFrequency: Int?,
    val crt: Float?,
    val hoursInFasting: Int?,
    val hydrationLevel: Hydration?,
    val painScale: Pain?,
    val postAnestheticComments: String?,
    val postAnestheticMedication: String?,
    val preEvalDrugs: String?,
    val preEvalExams: String?,
    val preanestheticMedication: String?,
    val procedureDescription: String?,
    val refCode: String?,
    val regionalBlock: String?,
    val respiratoryFrequency: Int?,
    val state: PatientState?,
    val surgeonId: UUID?,
    val temperature: Float?,
    val ventilation: Ventilation?,
    val recordType: RecordType,
    val patientId: UUID?,
    val establishmentId: UUID?,
    val responsibleId: UUID?,
    val orgId: UUID?,
    val recordStart: Long,
    val deleted: Boolean,
    val lastModified: Long,
)
