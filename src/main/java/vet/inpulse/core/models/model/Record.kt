/*
 * Abstract synchronizable record linking establishment, patient and responsible ids to a start
 * time and a RecordType.
 */
package vet.inpulse.core.models.model

import java.util.UUID

sealed class Record : Synchronizable() {
    abstract var establishmentId: UUID?
    abstract var patientId: UUID?
    abstract var recordStart: Long
    abstract var responsibleId: UUID?
    abstract fun recordType(): RecordType
}
