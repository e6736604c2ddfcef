package vet.inpulse.core.client.persistence.database

import java.util.UUID
import vet.inpulse.core.models.model.RecordType

/** Default row mapper that builds a [NibpRecordView] from the decoded columns. */
internal object NibpRecordViewFactory :
    (
        UUID,
        String?,
        String?,
        String?,
        String?,
        String?,
        String?,
        String?,
        Long?,
        RecordType,
        UUID?,
        UUID?,
        UUID?,
        UUID?,
        Long,
        Boolean,
        Long
    ) -> NibpRecordView {
    /**
     * Arguments are passed by position, so their order must match the NibpRecordView constructor.
     * Seven adjacent String? values and four adjacent UUID? values share types, so swapping two of
     * them still compiles and silently stores fields in the wrong place.
     */
    override fun invoke(
        id_: UUID,
        bMinCuff: String?,
        bMinMin: String?,
        bMinMax: String?,
        bimmMinCuff: String?,
        bimmMinMin: String?,
        bimmMinMax: String?,
        qrCodeInfo: String?,
        startTime: Long?,
        recordType: RecordType,
        patientId: UUID?,
        establishmentId: UUID?,
        responsibleId: UUID?,
        orgId: UUID?,
        localVersion: Long,
        synced: Boolean,
        remoteVersion: Long,
    ): NibpRecordView = NibpRecordView(
        id_,
        bMinCuff,
        bMinMin,
        bMinMax,
        bimmMinCuff,
        bimmMinMin,
        bimmMinMax,
        qrCodeInfo,
        startTime,
        recordType,
        patientId,
        establishmentId,
        responsibleId,
        orgId,
        localVersion,
        synced,
        remoteVersion,
    )
}
