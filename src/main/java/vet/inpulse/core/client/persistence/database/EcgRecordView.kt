/*
 * Holds one ECG record as a flat row that points to related people and places only by UUID.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

import vet.inpulse.core.models.model.RecordType

/**
 * Every UUID except id is nullable.
 */
data class EcgRecordView(
    val id: UUID,
    val refCode: String?,
    val drugs: String?,
    val comments: String?,
    val requestorId: UUID?,
    val recordType: RecordType,
    val patientId: UUID?,
    val establishmentId: UUID?,
    val responsibleId: UUID?,
    val orgId: UUID?,
    val recordStart: Long,
    val deleted: Boolean,
    val lastModified: Long,
)
