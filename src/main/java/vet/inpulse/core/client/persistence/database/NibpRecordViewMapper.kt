/*
 * Creates a NibpRecordView from seventeen positional values and passes each one straight to the
 * constructor in the same order, so a row decoder must supply them in the query's column order.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import kotlin.jvm.functions.Function17
import kotlin.jvm.internal.Lambda
import vet.inpulse.core.models.model.RecordType

/**
 * Lambda(17) is the arity it reports; only id_, recordType, count, active and version are
 * non-nullable.
 */
internal object NibpRecordViewMapper : Lambda<NibpRecordView>(17), Function17<UUID, String?, String?, String?, String?,
    String?, String?, String?, Long?, RecordType, UUID?, UUID?, UUID?, UUID?, Long, Boolean, Long,
    NibpRecordView> {

  public override fun invoke(
    id_: UUID,
    code: String?,
    _race: String?,
    _colour: String?,
    _sex: String?,
    _age: String?,
    _weight: String?,
    _asa: String?,
    start: Long?,
    recordType: RecordType,
    patientId: UUID?,
    establishmentId: UUID?,
    responsibleId: UUID?,
    orgId: UUID?,
    count: Long,
    active: Boolean,
    version: Long,
  ): NibpRecordView = NibpRecordView(id_, code, _race, _colour, _sex, _age, _weight, _asa, start,
      recordType, patientId, establishmentId, responsibleId, orgId, count, active, version)
}
