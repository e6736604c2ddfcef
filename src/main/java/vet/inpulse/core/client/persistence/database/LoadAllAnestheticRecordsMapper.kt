/*
 * Adapts the 32 positional values of an anesthetic record row to an AnestheticRecordView through
 * the variable-arity FunctionN interface. Each argument is cast back to the type its position
 * holds.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

import kotlin.jvm.functions.FunctionN

import vet.inpulse.core.models.model.ASA
import vet.inpulse.core.models.model.Hydration
import vet.inpulse.core.models.model.Pain
import vet.inpulse.core.models.model.PatientState
import vet.inpulse.core.models.model.RecordType
import vet.inpulse.core.models.model.Ventilation

internal object LoadAllAnestheticRecordsMapper : FunctionN<AnestheticRecordView> {
  override val arity: Int
    get() = 32

  override fun invoke(vararg args: Any?): AnestheticRecordView {
    // Fails with IllegalArgumentException before any cast when the count differs, for example with
    // 31 arguments.
    require(args.size == 32) { "Expected 32 arguments" }

    // The casts depend only on position, so a wrongly typed value throws a ClassCastException. A
    // null in a non-null slot, such as index 0, 24 or 30, also throws. Indices 29 and 31 accept
    // any Number, so an Int 7 becomes 7L.
    return AnestheticRecordView(
      args[0] as UUID,
      args[1] as Long?,
      args[2] as String?,
      args[3] as ASA?,
      args[4] as UUID?,
      args[5] as UUID?,
      args[6] as Int?,
      args[7] as Float?,
      args[8] as Int?,
      args[9] as Hydration?,
      args[10] as Pain?,
      args[11] as String?,
      args[12] as String?,
      args[13] as String?,
      args[14] as String?,
      args[15] as String?,
      args[16] as String?,
      args[17] as String?,
      args[18] as String?,
      args[19] as Int?,
      args[20] as PatientState?,
      args[21] as UUID?,
      args[22] as Float?,
      args[23] as Ventilation?,
      args[24] as RecordType,
      args[25] as UUID?,
      args[26] as UUID?,
      args[27] as UUID?,
      args[28] as UUID?,
      (args[29] as Number).toLong(),
      args[30] as Boolean,
      (args[31] as Number).toLong(),
    )
  }
}
