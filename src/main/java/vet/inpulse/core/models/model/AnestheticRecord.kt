/*
 * Models the anaesthetic record as a mutable Record subtype. Every field is a var with a default,
 * so a record can be created empty and filled in step by step. The id stays null until set,
 * recordStart defaults to the time of creation and lastModified starts at zero. Because it is a
 * data class with var fields, its equals and hashCode change when a field changes. An instance
 * used as a map key or kept in a set must therefore not be changed.
 */
package vet.inpulse.core.models.model

import java.util.UUID

/**
 * The anaesthetic register of one procedure: the pre-anaesthetic evaluation, the protocol and the
 * post-procedure notes.
 */
data class AnestheticRecord(
    var refCode: String? = null,
    var procedureDescription: String? = null,
    var asaClassification: ASA? = null,
    var state: PatientState? = null,
    var painScale: Pain? = null,
    var temperature: Float? = null,
    var cardiacFrequency: Int? = null,
    var respiratoryFrequency: Int? = null,
    var hoursInFasting: Int? = null,
    var hydrationLevel: Hydration? = null,
    var crt: Float? = null,
    var preEvalDrugs: String? = null,
    var preEvalExams: String? = null,
    var anesthesiaEnd: Long? = null,
    var ventilation: Ventilation? = null,
    var preanestheticMedication: String? = null,
    var anestheticInductionMedication: String? = null,
    var regionalBlock: String? = null,
    var postAnestheticComments: String? = null,
    var postAnestheticMedication: String? = null,
    var surgeonId: UUID? = null,
    var auxiliary1Id: UUID? = null,
    var auxiliary2Id: UUID? = null,
    override var patientId: UUID? = null,
    override var establishmentId: UUID? = null,
    override var responsibleId: UUID? = null,
    override var recordStart: Long = System.currentTimeMillis(),
    override var id: UUID? = null,
    override var deleted: Boolean = false,
    override var lastModified: Long = 0L,
) : Record() {
    /**
     * Both type answers are the anaesthetic-record constant, one for records and one for
     * synchronization.
     */
    override fun recordType(): RecordType = RecordType.ANESTHETIC_RECORD
    override fun type(): SynchronizableType = SynchronizableType.ANESTHETIC_RECORD
}
