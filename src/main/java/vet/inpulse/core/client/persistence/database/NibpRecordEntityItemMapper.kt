/*
 * Converts the 26 untyped values of a NIBP record row into a NibpRecordEntityItem. The vararg
 * invoke serves callers that see the mapper as FunctionN, such as LoadNibpRecordItemCursorMapper.
 * It checks the count, casts each slot and delegates to the typed overload, which builds the item.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import kotlin.jvm.functions.FunctionN
import kotlin.jvm.internal.Lambda
import vet.inpulse.core.models.model.RecordType

internal object NibpRecordEntityItemMapper : Lambda<NibpRecordEntityItem>(26), FunctionN<NibpRecordEntityItem> {

  public override fun invoke(vararg values: Any?): NibpRecordEntityItem {
    // A wrong count fails here instead of with an index or cast error later; for example, passing
    // 25 values throws IllegalArgumentException.
    if(values.size != 26) throw IllegalArgumentException("Expected 26 arguments")
    // Casts follow column order, and a mismatched type throws ClassCastException. Slot 3 accepts
    // any Number and widens it with toLong, so an Int 5 becomes 5L, while slots 22 to 25 must
    // already be Long.
    return invoke(
        values[0] as String?,
        values[1] as UUID,
        values[2] as RecordType,
        (values[3] as Number).toLong(),
        values[4] as UUID?,
        values[5] as UUID?,
        values[6] as UUID?,
        values[7] as String?,
        values[8] as String?,
        values[9] as String?,
        values[10] as UUID?,
        values[11] as Int?,
        values[12] as Int?,
        values[13] as String?,
        values[14] as String?,
        values[15] as String?,
        values[16] as String?,
        values[17] as String?,
        values[18] as String?,
        values[19] as String?,
        values[20] as String?,
        values[21] as String?,
        values[22] as Long?,
        values[23] as Long?,
        values[24] as Long?,
        values[25] as Long?
                )
  }

  public fun invoke(
    code: String?,
    id_: UUID,
    recordType: RecordType,
    start: Long,
    establishmentId: UUID?,
    orgId: UUID?,
    patient_id: UUID?,
    _patient_name: String?,
    _patient_specie: String?,
    _patient_race: String?,
    _patient_org_id: UUID?,
    _patient_specie_id: Int?,
    _patient_race_id: Int?,
    _race: String?,
    _colour: String?,
    _sex: String?,
    _age: String?,
    _weight: String?,
    _asa: String?,
    _status: String?,
    _approved_by: String?,
    _notes: String?,
    systolic: Long?,
    diastolic: Long?,
    medium: Long?,
    puls: Long?,
  ): NibpRecordEntityItem = NibpRecordEntityItem(code, id_, recordType, start, establishmentId,
      orgId, patient_id, _patient_name, _patient_specie, _patient_race, _patient_org_id,
      _patient_specie_id, _patient_race_id, _race, _colour, _sex, _age, _weight, _asa, _status,
      _approved_by, _notes, systolic, diastolic, medium, puls)
}
