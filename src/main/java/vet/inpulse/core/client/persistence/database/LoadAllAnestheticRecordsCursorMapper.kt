/*
 * Converts one 32-column cursor row into the mapper's result R. Columns 0 to 23 are decoded with
 * AnestheticRecordEntityAdapter, columns 24 to 28 with RecordEntityAdapter, and the last three are
 * read raw. This argument order is the one LoadAllAnestheticRecordsMapper casts by index, so a
 * column added or moved here must be mirrored there.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

import app.cash.sqldelight.db.SqlCursor

import vet.inpulse.core.models.model.ASA
import vet.inpulse.core.models.model.Hydration
import vet.inpulse.core.models.model.Pain
import vet.inpulse.core.models.model.PatientState
import vet.inpulse.core.models.model.RecordType
import vet.inpulse.core.models.model.Ventilation

/**
 * The mapper is a 32-parameter function type. Kotlin represents function types with more than 22
 * parameters as FunctionN on the JVM, which is the interface LoadAllAnestheticRecordsMapper
 * implements.
 */
@Suppress("UNCHECKED_CAST")
internal class LoadAllAnestheticRecordsCursorMapper<R : Any>(
  private val mapper: (UUID, Long?, String?, ASA?, UUID?, UUID?, Int?, Float?, Int?, Hydration?, Pain?, String?, String?, String?, String?, String?, String?, String?, String?, Int?, PatientState?, UUID?, Float?, Ventilation?, RecordType, UUID?, UUID?, UUID?, UUID?, Long, Boolean, Long) -> R,
  private val `queries`: SynchronizableQueries,
) : (SqlCursor) -> R {
  /**
   * Nullable columns go through ?.let, so an adapter runs only for a non-null cell; for example, a
   * null cardiac frequency at column 6 gives null without calling its adapter. Columns 7 and 22
   * are read as Double and narrowed with toFloat, and the frequency and fasting columns are
   * narrowed with toInt, which can lose precision or range. Column 24 (record type) and columns 29
   * to 31 use !! and throw when null.
   */
  override operator fun invoke(cursor: SqlCursor): R = mapper(
    `queries`.AnestheticRecordEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
    cursor.getLong(1),
    cursor.getString(2),
    cursor.getLong(3)?.let { `queries`.AnestheticRecordEntityAdapter.asaClassificationAdapter.decode(it) },
    cursor.getString(4)?.let { `queries`.AnestheticRecordEntityAdapter.auxiliary1IdAdapter.decode(it) },
    cursor.getString(5)?.let { `queries`.AnestheticRecordEntityAdapter.auxiliary2IdAdapter.decode(it) },
    cursor.getLong(6)?.let { `queries`.AnestheticRecordEntityAdapter.cardiacFrequencyAdapter.decode(it).toInt() },
    cursor.getDouble(7)?.let { `queries`.AnestheticRecordEntityAdapter.crtAdapter.decode(it).toFloat() },
    cursor.getLong(8)?.let { `queries`.AnestheticRecordEntityAdapter.hoursInFastingAdapter.decode(it).toInt() },
    cursor.getLong(9)?.let { `queries`.AnestheticRecordEntityAdapter.hydrationLevelAdapter.decode(it) },
    cursor.getLong(10)?.let { `queries`.AnestheticRecordEntityAdapter.painScaleAdapter.decode(it) },
    cursor.getString(11),
    cursor.getString(12),
    cursor.getString(13),
    cursor.getString(14),
    cursor.getString(15),
    cursor.getString(16),
    cursor.getString(17),
    cursor.getString(18),
    cursor.getLong(19)?.let { `queries`.AnestheticRecordEntityAdapter.respiratoryFrequencyAdapter.decode(it).toInt() },
    cursor.getLong(20)?.let { `queries`.AnestheticRecordEntityAdapter.stateAdapter.decode(it) },
    cursor.getString(21)?.let { `queries`.AnestheticRecordEntityAdapter.surgeonIdAdapter.decode(it) },
    cursor.getDouble(22)?.let { `queries`.AnestheticRecordEntityAdapter.temperatureAdapter.decode(it).toFloat() },
    cursor.getLong(23)?.let { `queries`.AnestheticRecordEntityAdapter.ventilationAdapter.decode(it) },
    cursor.getLong(24)!!.let { `queries`.RecordEntityAdapter.recordTypeAdapter.decode(it) },
    cursor.getString(25)?.let { `queries`.RecordEntityAdapter.patientIdAdapter.decode(it) },
    cursor.getString(26)?.let { `queries`.RecordEntityAdapter.establishmentIdAdapter.decode(it) },
    cursor.getString(27)?.let { `queries`.RecordEntityAdapter.responsibleIdAdapter.decode(it) },
    cursor.getString(28)?.let { `queries`.RecordEntityAdapter.orgIdAdapter.decode(it) },
    cursor.getLong(29)!!,
    cursor.getBoolean(30)!!,
    cursor.getLong(31)!!,
  )
}
