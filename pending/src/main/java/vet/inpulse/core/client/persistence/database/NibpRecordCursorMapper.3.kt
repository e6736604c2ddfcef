package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor
import java.util.UUID
import kotlin.jvm.functions.Function17
import kotlin.jvm.internal.Lambda
import vet.inpulse.core.models.model.RecordType

// Decodes one row of the NIBP record query and hands its columns to the mapper.
internal class NibpRecordCursorMapper(
  private val mapper: Function17<UUID, String?, String?, String?, String?, String?, String?,
      String?, Long?, RecordType, UUID?, UUID?, UUID?, UUID?, Long, Boolean, Long, Any?>,
  private val queries: SynchronizableQueries
) : Lambda<Any?>(1), Function1<SqlCursor, Any?> {

  /**
   * Indexes 0, 9, 14, 15 and 16 are required, and a NULL there throws NullPointerException. Start
   * at index 8 may be null. The record type is stored as a Long and decoded by its adapter.
   */
  public override fun invoke(cursor: SqlCursor): Any? {
    val mapper = mapper
    return mapper(
        queries.NibpRecordEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
        cursor.getString(1),
        cursor.getString(2),
        cursor.getString(3),
        cursor.getString(4),
        cursor.getString(5),
        cursor.getString(6),
        cursor.getString(7),
        cursor.getLong(8),
        queries.RecordEntityAdapter.recordTypeAdapter.decode(cursor.getLong(9)!!),
        cursor.getString(10)?.let {
            // Patient, establishment, responsible and org ids all use RecordEntityAdapter. Each
            // stays null when its column is NULL.
            queries.RecordEntityAdapter.patientIdAdapter.decode(it)
          },
        cursor.getString(11)?.let {
            queries.RecordEntityAdapter.establishmentIdAdapter.decode(it)
          },
        cursor.getString(12)?.let {
            queries.RecordEntityAdapter.responsibleIdAdapter.decode(it)
          },
        cursor.getString(13)?.let { queries.RecordEntityAdapter.orgIdAdapter.decode(it) },
        cursor.getLong(14)!!,
        cursor.getBoolean(15)!!,
        cursor.getLong(16)!!
                )
  }
}
