/*
 * Reads one 26-column row and feeds the values to a variadic mapper, such as
 * NibpRecordEntityItemMapper, which casts each position back to its type. Record columns 1 to 5
 * use RecordEntityAdapter, patient columns 6 and 10 to 12 use PatientEntityAdapter, and the rest
 * pass through raw.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor
import kotlin.jvm.functions.FunctionN
import kotlin.jvm.internal.Lambda

// Decodes one row of the NIBP record item query (record joined with patient) and hands its 26 columns to the mapper.
internal class LoadNibpRecordItemCursorMapper(
  private val mapper: FunctionN<Any?>,
  private val queries: SynchronizableQueries
) : Lambda<Any?>(1), Function1<SqlCursor, Any?> {

  public override fun invoke(cursor: SqlCursor): Any? {
    // Only columns 1, 2 and 3 are forced with !!, so a null there throws; all other columns may be
    // null, and each adapter runs only on a present value.
    return mapper(cursor.getString(0),
        queries.RecordEntityAdapter.idAdapter.decode(cursor.getString(1)!!),
        queries.RecordEntityAdapter.recordTypeAdapter.decode(cursor.getLong(2)!!),
        cursor.getLong(3)!!,
        cursor.getString(4)?.let {
            queries.RecordEntityAdapter.establishmentIdAdapter.decode(it)
          },
        cursor.getString(5)?.let { queries.RecordEntityAdapter.orgIdAdapter.decode(it) },
        cursor.getString(6)?.let {
            queries.PatientEntityAdapter.idAdapter.decode(it)
          },
        cursor.getString(7),
        cursor.getString(8),
        cursor.getString(9),
        cursor.getString(10)?.let {
            queries.PatientEntityAdapter.orgIdAdapter.decode(it)
          },
        cursor.getLong(11)?.let {
            // Species and breed ids are read as Long but must decode to Int, since the item mapper
            // casts positions 11 and 12 to Int? and any other type fails with ClassCastException.
            queries.PatientEntityAdapter.speciesIdAdapter.decode(it)
          },
        cursor.getLong(12)?.let {
            queries.PatientEntityAdapter.breedIdAdapter.decode(it)
          },
        cursor.getString(13),
        cursor.getString(14),
        cursor.getString(15),
        cursor.getString(16),
        cursor.getString(17),
        cursor.getString(18),
        cursor.getString(19),
        cursor.getString(20),
        cursor.getString(21),
        cursor.getLong(22),
        cursor.getLong(23),
        cursor.getLong(24),
        cursor.getLong(25)
                )
  }
}
