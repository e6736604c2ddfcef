/*
 * Casts a 26-slot vararg array, in order, into an EcgRecordEntityItem, and the slot types match
 * the values EcgRecordItemCursorMapper passes to its mapper.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

import kotlin.jvm.functions.FunctionN

import vet.inpulse.core.models.model.RecordType

@Suppress("UNCHECKED_CAST")
private object EcgRecordItemMapper :
  FunctionN<EcgRecordEntityItem> {
  override val arity: Int
    get() = 26

  override fun invoke(vararg args: Any?): EcgRecordEntityItem {
    // Guards the cast sequence below and must stay equal to arity, so both report the same
    // argument count.
    require(args.size == 26) { "Expected 26 arguments" }
    // Only slots 1, 2 and 3 are non-null casts, so a null there throws, and every other slot
    // accepts null.
    return EcgRecordEntityItem(
      args[0] as String?,
      args[1] as UUID,
      args[2] as RecordType,
      args[3] as Long,
      args[4] as UUID?,
      args[5] as UUID?,
      args[6] as UUID?,
      args[7] as String?,
      args[8] as String?,
      args[9] as String?,
      args[10] as UUID?,
      args[11] as Int?,
      args[12] as Int?,
      args[13] as String?,
      args[14] as String?,
      args[15] as String?,
      args[16] as String?,
      args[17] as String?,
      args[18] as String?,
      args[19] as String?,
      args[20] as String?,
      args[21] as String?,
      args[22] as Long?,
      args[23] as Long?,
      args[24] as Long?,
      args[25] as Long?,
    )
  }
}
