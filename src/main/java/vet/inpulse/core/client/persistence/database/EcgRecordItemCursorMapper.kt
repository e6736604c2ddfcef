/*
 * Reads one SqlCursor row by column index and decodes the id, enum and patient columns through
 * adapters held by SynchronizableQueries. It then passes the 26 values, in order, to a
 * caller-supplied mapper and returns that mapper's result as Any.
 */
package vet.inpulse.core.client.persistence.database

import kotlin.jvm.functions.Function1

import app.cash.sqldelight.db.SqlCursor

/**
 * The mapper's parameter order is the column order of the row, and its types and order match what
 * EcgRecordItemMapper casts, slot for slot.
 */
private class EcgRecordItemCursorMapper(
  private val mapper: (
    patientId: String?,
    id: Any,
    recordType: Any,
    createdAt: Long,
    establishmentId: Any?,
    orgId: Any?,
    patientId_: Any?,
    name: String?,
    species: String?,
    breed: String?,
    patientOrgId: Any?,
    speciesId: Int?,
    breedId: Int?,
    sex: String?,
    birthdate: String?,
    weight: String?,
    microchip: String?,
    mainResponsible: String?,
    diagnosis: String?,
    observations: String?,
    microchipId: String?,
    photoUrl: String?,
    fiwareId: Long?,
    establishmentId_: Long?,
    orgId_: Long?,
    ecgId: Long?,
  ) -> Any,
  private val queries: SynchronizableQueries,
) : Function1<SqlCursor, Any> {
  /**
   * Columns 1 to 3 use !! and throw when null, while the rest pass null through, with ?.let
   * skipping the adapter. Species and breed ids are decoded and then narrowed with toInt to fit
   * Int?.
   */
  override fun invoke(cursor: SqlCursor): Any = mapper(
    cursor.getString(0),
    queries.RecordEntityAdapter.idAdapter.decode(cursor.getString(1)!!),
    cursor.getLong(2)!!.let { queries.RecordEntityAdapter.recordTypeAdapter.decode(it) },
    cursor.getLong(3)!!,
    cursor.getString(4)?.let { queries.RecordEntityAdapter.establishmentIdAdapter.decode(it) },
    cursor.getString(5)?.let { queries.RecordEntityAdapter.orgIdAdapter.decode(it) },
    cursor.getString(6)?.let { queries.PatientEntityAdapter.idAdapter.decode(it) },
    cursor.getString(7),
    cursor.getString(8),
    cursor.getString(9),
    cursor.getString(10)?.let { queries.PatientEntityAdapter.orgIdAdapter.decode(it) },
    cursor.getLong(11)?.let { queries.PatientEntityAdapter.speciesIdAdapter.decode(it).toInt() },
    cursor.getLong(12)?.let { queries.PatientEntityAdapter.breedIdAdapter.decode(it).toInt() },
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
    cursor.getLong(25),
  )
}
