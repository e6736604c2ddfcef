/*
 * Row type of the anesthetic record table: a required UUID id and 23 nullable clinical fields,
 * plus the nested Adapter for its custom-typed columns. AnestheticRecordViewRowMapper reads these
 * same fields, in this order, from columns 0 to 23 and decodes them with adapters named as in
 * Adapter. DatabaseMonitor's invoke takes an Adapter of this type when the database is built.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.ColumnAdapter
import java.util.UUID
import vet.inpulse.core.models.model.ASA
import vet.inpulse.core.models.model.Hydration
import vet.inpulse.core.models.model.Pain
import vet.inpulse.core.models.model.PatientState
import vet.inpulse.core.models.model.Ventilation

data class AnestheticRecordEntity(
    val id: UUID,
    val anesthesiaEnd: Long?,
    val anestheticInductionMedication: String?,
    val asaClassification: ASA?,
    val auxiliary1Id: UUID?,
    val auxiliary2Id: UUID?,
    val cardiacFrequency: Int?,
    val crt: Float?,
    val hoursInFasting: Int?,
    val hydrationLevel: Hydration?,
    val painScale: Pain?,
    val postAnestheticComments: String?,
    val postAnestheticMedication: String?,
    val preEvalDrugs: String?,
    val preEvalExams: String?,
    val preanestheticMedication: String?,
    val procedureDescription: String?,
    val refCode: String?,
    val regionalBlock: String?,
    val respiratoryFrequency: Int?,
    val state: PatientState?,
    val surgeonId: UUID?,
    val temperature: Float?,
    val ventilation: Ventilation?,
) {
    /**
     * Has one ColumnAdapter for each column whose Kotlin type is not stored as is: UUIDs as
     * String, enums and Ints as Long, Floats as Double. Plain String columns have no adapter, and
     * neither does anesthesiaEnd, which is already a Long. A nullable column reaches decode only
     * when it holds a value, as the row mapper's ?.let calls show.
     */
    class Adapter(
        val idAdapter: ColumnAdapter<UUID, String>,
        val asaClassificationAdapter: ColumnAdapter<ASA, Long>,
        val auxiliary1IdAdapter: ColumnAdapter<UUID, String>,
        val auxiliary2IdAdapter: ColumnAdapter<UUID, String>,
        val cardiacFrequencyAdapter: ColumnAdapter<Int, Long>,
        val crtAdapter: ColumnAdapter<Float, Double>,
        val hoursInFastingAdapter: ColumnAdapter<Int, Long>,
        val hydrationLevelAdapter: ColumnAdapter<Hydration, Long>,
        val painScaleAdapter: ColumnAdapter<Pain, Long>,
        val respiratoryFrequencyAdapter: ColumnAdapter<Int, Long>,
        val stateAdapter: ColumnAdapter<PatientState, Long>,
        val surgeonIdAdapter: ColumnAdapter<UUID, String>,
        val temperatureAdapter: ColumnAdapter<Float, Double>,
        val ventilationAdapter: ColumnAdapter<Ventilation, Long>,
    )
}
