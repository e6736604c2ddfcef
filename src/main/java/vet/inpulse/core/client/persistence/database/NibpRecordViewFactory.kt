/*
 * Builds a NibpRecordView from seventeen values in the order NibpRecordViewCursorMapper passes
 * them, so this object can serve as that mapper. Arguments reach the constructor purely by
 * position. The fourteenth parameter is named organizationId here but recordOrganizationId in the
 * mapper, and only the order has to agree.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import vet.inpulse.core.models.model.RecordType

internal object NibpRecordViewFactory :
    (
        UUID, String?, String?, String?, String?, String?, String?, String?, Long?, RecordType,
        UUID?, UUID?, UUID?, UUID?, Long, Boolean, Long
    ) -> NibpRecordView {
    override operator fun invoke(
        id: UUID,
        notes: String?,
        linkText: String?,
        mapSystolic: String?,
        mapDiastolic: String?,
        mapMean: String?,
        pulseRate: String?,
        pulseQuality: String?,
        createdAt: Long?,
        recordType: RecordType,
        patientId: UUID?,
        establishmentId: UUID?,
        responsibleId: UUID?,
        organizationId: UUID?,
        version: Long,
        synced: Boolean,
        revision: Long,
    ) = NibpRecordView(
        id,
        notes,
        linkText,
        mapSystolic,
        mapDiastolic,
        mapMean,
        pulseRate,
        pulseQuality,
        createdAt,
        recordType,
        patientId,
        establishmentId,
        responsibleId,
        organizationId,
        version,
        synced,
        revision,
    )
}
