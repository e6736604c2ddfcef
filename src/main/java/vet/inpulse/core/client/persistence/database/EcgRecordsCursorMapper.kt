/*
 * Decodes one 13-column SqlCursor row through SynchronizableQueries adapters and returns the
 * mapper's result. It reads the same columns with the same adapters as EcgRecordViewCursorMapper,
 * but it is a separate class, so a change to one does not reach the other.
 */
package vet.inpulse.core.client.persistence.database

import kotlin.jvm.functions.Function1

import app.cash.sqldelight.db.SqlCursor

private class EcgRecordsCursorMapper(
  private val mapper: (
    id: Any,
    vlab: String?,
    vetReport: String?,
    intent: String?,
    requestorId: Any?,
    recordType: Any?,
    patientId: Any?,
    establishmentId: Any?,
    responsibleId: Any?,
    orgId: Any?,
    lastUpdate: Long,
    deleted: Boolean,
    createdAt: Long,
  ) -> Any,
  private val queries: SynchronizableQueries,
) : Function1<SqlCursor, Any> {
  /**
   * The id, record type, lastUpdate, deleted and createdAt are read with !! and throw on a null
   * column, while nullable columns skip decoding through ?.let.
   */
  override fun invoke(cursor: SqlCursor): Any = mapper(
    queries.EcgRecordEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
    cursor.getString(1),
    cursor.getString(2),
    cursor.getString(3),
    cursor.getString(4)?.let {
      // Decoded by EcgRecordEntityAdapter, while the patient, establishment, responsible and org
      // ids use RecordEntityAdapter.
      queries.EcgRecordEntityAdapter.requestorIdAdapter.decode(it)
    },
    cursor.getLong(5)!!.let { queries.RecordEntityAdapter.recordTypeAdapter.decode(it) },
    cursor.getString(6)?.let { queries.RecordEntityAdapter.patientIdAdapter.decode(it) },
    cursor.getString(7)?.let { queries.RecordEntityAdapter.establishmentIdAdapter.decode(it) },
    cursor.getString(8)?.let { queries.RecordEntityAdapter.responsibleIdAdapter.decode(it) },
    cursor.getString(9)?.let { queries.RecordEntityAdapter.orgIdAdapter.decode(it) },
    cursor.getLong(10)!!,
    cursor.getBoolean(11)!!,
    cursor.getLong(12)!!,
  )
}
