/*
 * Reads one sixteen-column cursor row and passes the sixteen values to the supplied mapper,
 * returning its result R. The id, org id, species and breed columns are decoded with the patient
 * adapters held by queries.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

import app.cash.sqldelight.db.SqlCursor

@Suppress("UNCHECKED_CAST")
internal class ListAllNonDeletedPatientsCursorMapper<R : Any>(
  private val mapper: Function16<UUID, String, String?, String?, UUID?, Int?, Int?, String?, String?, String?, String?, String?, String?, String?, String?, String?, R>,
  private val `queries`: SynchronizableQueries,
) : (SqlCursor) -> R {
  /**
   * Columns 0 and 1 use !! and throw on null. Every other column may be null, and ?.let skips the
   * adapter for a null cell, so a null species column gives a null speciesId with no decode call.
   */
  override operator fun invoke(cursor: SqlCursor): R = mapper(
    `queries`.PatientEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
    cursor.getString(1)!!,
    cursor.getString(2),
    cursor.getString(3),
    cursor.getString(4)?.let { `queries`.PatientEntityAdapter.orgIdAdapter.decode(it) },
    cursor.getLong(5)?.let { `queries`.PatientEntityAdapter.speciesIdAdapter.decode(it).toInt() },
    cursor.getLong(6)?.let { `queries`.PatientEntityAdapter.breedIdAdapter.decode(it).toInt() },
    cursor.getString(7),
    cursor.getString(8),
    cursor.getString(9),
    cursor.getString(10),
    cursor.getString(11),
    cursor.getString(12),
    cursor.getString(13),
    cursor.getString(14),
    cursor.getString(15),
  )
}
