/*
 * Maps one 13-column ECG cursor row to R. Columns 0 and 4 are decoded with EcgRecordEntityAdapter
 * and columns 5 to 9 with RecordEntityAdapter, then the supplied mapper is called in the order
 * LoadAllEcgRecordsMapper declares.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

import app.cash.sqldelight.db.SqlCursor

import vet.inpulse.core.models.model.RecordType

@Suppress("UNCHECKED_CAST")
internal class LoadAllEcgRecordsCursorMapper<R : Any>(
  private val mapper: Function13<UUID, String?, String?, String?, UUID?, RecordType, UUID?, UUID?, UUID?, UUID?, Long, Boolean, Long, R>,
  private val `queries`: SynchronizableQueries,
) : (SqlCursor) -> R {
  /**
   * The record type at column 5 is decoded unconditionally after !!, so a null record type throws
   * instead of becoming null. Columns 10 to 12 also throw on null, while the nullable foreign ids
   * skip their adapters.
   */
  override operator fun invoke(cursor: SqlCursor): R = mapper(
    `queries`.EcgRecordEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
    cursor.getString(1),
    cursor.getString(2),
    cursor.getString(3),
    cursor.getString(4)?.let { `queries`.EcgRecordEntityAdapter.requestorIdAdapter.decode(it) },
    `queries`.RecordEntityAdapter.recordTypeAdapter.decode(cursor.getLong(5)!!),
    cursor.getString(6)?.let { `queries`.RecordEntityAdapter.patientIdAdapter.decode(it) },
    cursor.getString(7)?.let { `queries`.RecordEntityAdapter.establishmentIdAdapter.decode(it) },
    cursor.getString(8)?.let { `queries`.RecordEntityAdapter.responsibleIdAdapter.decode(it) },
    cursor.getString(9)?.let { `queries`.RecordEntityAdapter.orgIdAdapter.decode(it) },
    cursor.getLong(10)!!,
    cursor.getBoolean(11)!!,
    cursor.getLong(12)!!,
  )
}
