/*
 * Builds an EcgRecordView from thirteen decoded values and forwards them without conversion. Its
 * type matches the Function13 mapper type that LoadAllEcgRecordsCursorMapper takes.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

import vet.inpulse.core.models.model.RecordType

internal object LoadAllEcgRecordsMapper : Function13<UUID, String?, String?, String?, UUID?, RecordType, UUID?, UUID?, UUID?, UUID?, Long, Boolean, Long, EcgRecordView> {
  /**
   * The four consecutive UUID? ids (patient, establishment, responsible, org) and the leading
   * String? fields are matched only by argument order, so a swap still compiles.
   */
  override fun invoke(
    id: UUID,
    diagnosis: String?,
    diagnosticParameters: String?,
    notes: String?,
    requestorId: UUID?,
    recordType: RecordType,
    patientId: UUID?,
    establishmentId: UUID?,
    responsibleId: UUID?,
    orgId: UUID?,
    version: Long,
    partiallyLoaded: Boolean,
    startDateTime: Long,
  ): EcgRecordView = EcgRecordView(
      id,
      diagnosis,
      diagnosticParameters,
      notes,
      requestorId,
      recordType,
      patientId,
      establishmentId,
      responsibleId,
      orgId,
      version,
      partiallyLoaded,
      startDateTime,
    )
}
