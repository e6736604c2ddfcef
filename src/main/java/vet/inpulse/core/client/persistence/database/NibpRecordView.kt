/*
 * One NibpRecordView row: the NibpRecordEntity columns followed by the record's shared columns
 * (type, patient, establishment, responsible, organization, start, deleted flag, lastModified).
 * The NIBP loads of SynchronizableQueries return it.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import vet.inpulse.core.models.model.RecordType

data class NibpRecordView(
    val id: UUID,
    val refCode: String?,
    val drugsInCourse: String?,
    val comments: String?,
    val conclusion: String?,
    val systolicPressureResult: String?,
    val meanPressureResult: String?,
    val diastolicPressureResult: String?,
    val presentedResult: Long?,
    val recordType: RecordType,
    val patientId: UUID?,
    val establishmentId: UUID?,
    val responsibleId: UUID?,
    val orgId: UUID?,
    val recordStart: Long,
    val deleted: Boolean,
    val lastModified: Long,
)
