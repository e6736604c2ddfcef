/*
 * Converts one row of a drug infusion cursor into a caller-chosen type T. Each of the eleven
 * columns is read by index, from 0 to 10. Where DrugInfusionEntityAdapter has an adapter for a
 * column, the value is decoded through it, and all values go to the mapper in parameter order.
 * Required columns are asserted non-null with !!, so a NULL there throws. Nullable columns skip
 * decoding and pass null through.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

import app.cash.sqldelight.db.SqlCursor

import vet.inpulse.core.models.model.DrugDosageUnit
import vet.inpulse.core.models.model.InfusionTimeUnit
import vet.inpulse.core.models.model.LegacyDrugConcentrationUnit

internal class LoadAllDrugInfusionsFromRecordCursorMapper<T: Any>(
    private val mapper: (
        id: UUID,
        recordId: UUID,
        amount: Float,
        constituentUnit: LegacyDrugConcentrationUnit?,
        isMostDiluted: Boolean,
        diluentUnit: LegacyDrugConcentrationUnit?,
        drugId: Int,
        infuseTicks: Long?,
        startedAt: Long,
        timeUnit: InfusionTimeUnit?,
        drugDosageUnit: DrugDosageUnit?,
    ) -> T,
    private val queries: RecordDataQueries,
) : (SqlCursor) -> T by {
    /**
     * Amount is stored as a double and decoded to Float. The infuse tick count at index 7 has no
     * adapter. The dosage unit at index 10 is read as text, while the other unit columns are read
     * as integers.
     */
    mapper(
        queries.DrugInfusionEntityAdapter.idAdapter.decode(it.getString(0)!!),
        queries.DrugInfusionEntityAdapter.recordIdAdapter.decode(it.getString(1)!!),
        queries.DrugInfusionEntityAdapter.amountAdapter.decode(it.getDouble(2)!!),
        it.getLong(3)?.let(queries.DrugInfusionEntityAdapter.constituentUnitAdapter::decode),
        it.getBoolean(4)!!,
        it.getLong(5)?.let(queries.DrugInfusionEntityAdapter.diluentUnitAdapter::decode),
        queries.DrugInfusionEntityAdapter.drugIdAdapter.decode(it.getLong(6)!!),
        it.getLong(7)?.toLong(),
        it.getLong(8)!!,
        it.getLong(9)?.let(queries.DrugInfusionEntityAdapter.timeUnitAdapter::decode),
        it.getString(10)?.let(queries.DrugInfusionEntityAdapter.dosageUnitAdapter::decode),
    )
}
