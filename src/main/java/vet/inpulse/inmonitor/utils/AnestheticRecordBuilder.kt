/*
 * Holds every field of an anesthetic record as a mutable property, so a form can fill the fields
 * in any order. Defaults are null, false or 0, except recordStart, which defaults to the time the
 * builder was created. build() copies the current values into a new AnestheticRecord each time it
 * is called. anesthesiaStart is a second view of recordStart, not a field of its own.
 */
package vet.inpulse.inmonitor.utils

import java.util.UUID
import vet.inpulse.core.models.model.ASA
import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.Hydration
import vet.inpulse.core.models.model.Pain
import vet.inpulse.core.models.model.PatientState
import vet.inpulse.core.models.model.Ventilation

/**
 * Mutable form of an [AnestheticRecord] that the record screen fills page by page before saving.
 * The anesthesia start is the record's start.
 */
class AnestheticRecordBuilder(
    var recordStart: Long = System.currentTimeMillis(),
    var anesthesiaEnd: Long? = null,
    var anestheticInductionMedication: String? = null,
    var asaClassification: ASA? = null,
    var auxiliary1Id: UUID? = null,
    var auxiliary2Id: UUID? = null,
    var cardiacFrequency: Int? = null,
    var crt: Float? = null,
    var establishmentId: UUID? = null,
    var hoursInFasting: Int? = null,
    var hydrationLevel: Hydration? = null,
    var painScale: Pain? = null,
    var patientId: UUID? = null,
    var postAnestheticComments: String? = null,
    var postAnestheticMedication: String? = null,
    var preEvalDrugs: String? = null,
    var preEvalExams: String? = null,
    var preanestheticMedication: String? = null,
    var procedureDescription: String? = null,
    var refCode: String? = null,
    var regionalBlock: String? = null,
    var respiratoryFrequency: Int? = null,
    var responsibleId: UUID? = null,
    var state: PatientState? = null,
    var surgeonId: UUID? = null,
    var temperature: Float? = null,
    var ventilation: Ventilation? = null,
    var id: UUID? = null,
    var deleted: Boolean = false,
    var lastModified: Long = 0L,
) {
    /** A null start keeps the one already held. */
    var anesthesiaStart: Long?
        get() = recordStart
        set(value) {
            // For example, setting 5000 and then null leaves recordStart at 5000, and reading
            // anesthesiaStart never gives null.
            if (value != null) recordStart = value
        }

    /**
     * Each call makes a new record from the values at that moment, so later edits to the builder
     * do not touch records already built. A builder with no id yields a record with a null id, and
     * lastModified stays 0 unless it is set.
     */
    fun build() = AnestheticRecord(
        refCode = refCode,
        procedureDescription = procedureDescription,
        asaClassification = asaClassification,
        state = state,
        painScale = painScale,
        temperature = temperature,
        cardiacFrequency = cardiacFrequency,
        respiratoryFrequency = respiratoryFrequency,
        hoursInFasting = hoursInFasting,
        hydrationLevel = hydrationLevel,
        crt = crt,
        preEvalDrugs = preEvalDrugs,
        preEvalExams = preEvalExams,
        anesthesiaEnd = anesthesiaEnd,
        ventilation = ventilation,
        preanestheticMedication = preanestheticMedication,
        anestheticInductionMedication = anestheticInductionMedication,
        regionalBlock = regionalBlock,
        postAnestheticComments = postAnestheticComments,
        postAnestheticMedication = postAnestheticMedication,
        surgeonId = surgeonId,
        auxiliary1Id = auxiliary1Id,
        auxiliary2Id = auxiliary2Id,
        patientId = patientId,
        establishmentId = establishmentId,
        responsibleId = responsibleId,
        recordStart = recordStart,
        id = id,
        deleted = deleted,
        lastModified = lastModified,
    )
}
