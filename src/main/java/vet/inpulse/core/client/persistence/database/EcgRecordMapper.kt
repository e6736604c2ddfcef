/*
 * Adapts a fixed 13-argument function to the EcgRecordView constructor and passes each argument
 * through unchanged, in the same position.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

import kotlin.jvm.functions.Function13

import vet.inpulse.core.models.model.RecordType

@Suppress("UNCHECKED_CAST")
private object EcgRecordMapper : Function13<
    UUID,
    String?,
    String?,
    String?,
    UUID?,
    RecordType,
    UUID?,
    UUID?,
    UUID?,
    UUID?,
    Long,
    Boolean,
    Long,
    EcgRecordView> {
  /**
   * Parameter order follows the 13 values EcgRecordViewCursorMapper and EcgRecordsCursorMapper
   * decode. Only vlab, vetReport, intent and the five optional ids may be null.
   */
  override fun invoke(
    id_: UUID,
    vlab: String?,
    vetReport: String?,
    intent: String?,
    requestorId: UUID?,
    recordType: RecordType,
    patientId: UUID?,
    establishmentId: UUID?,
    responsibleId: UUID?,
    orgId: UUID?,
    lastUpdate: Long,
    deleted: Boolean,
    createdAt: Long,
  ): EcgRecordView = EcgRecordView(
    id_,
    vlab,
    vetReport,
    intent,
    requestorId,
    recordType,
    patientId,
    establishmentId,
    responsibleId,
    orgId,
    lastUpdate,
    deleted,
    createdAt,
  )
}
