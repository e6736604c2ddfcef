/*
 * Holds an ECG record's editable fields and the overridden Record properties, and reports
 * ECG_RECORD as both its record type and its sync type.
 */
package vet.inpulse.core.models.model

import java.util.UUID

/**
 * Equality and hashCode use all eleven mutable constructor properties, so changing any of them
 * changes the hash.
 */
data class EcgRecord (
    var refCode: String,
    var drugs: String,
    var comments: String,
    var requestorId: UUID?,
    override var id: UUID?,
    override var patientId: UUID?,
    override var establishmentId: UUID?,
    override var responsibleId: UUID?,
    override var recordStart: Long,
    override var deleted: Boolean,
    override var lastModified: Long,
): Record() {
    override fun recordType(): RecordType = RecordType.ECG_RECORD
    override fun type(): SynchronizableType = SynchronizableType.ECG_RECORD
}
