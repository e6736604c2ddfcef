/*
 * Binds the values for an update of one anesthetic record to a prepared statement's 24
 * placeholders, indices 0 to 23, with the record id bound last. Plain strings and the Long end
 * time bind as they are. UUIDs, enums and the other numeric fields first pass through the matching
 * adapter held by queries.AnestheticRecordEntityAdapter. Any nullable value that is null binds as
 * SQL NULL, because ?.let skips the adapter call and yields null.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

import app.cash.sqldelight.db.SqlPreparedStatement

import vet.inpulse.core.models.model.ASA
import vet.inpulse.core.models.model.Hydration
import vet.inpulse.core.models.model.Pain
import vet.inpulse.core.models.model.PatientState
import vet.inpulse.core.models.model.Ventilation

/**
 * Holds every column value until invoke runs. queries is used only to reach the adapters, and the
 * non-null id is bound at the final index, 23.
 */
internal class SynchronizableQueriesUpdateAnestheticRecord1(
  private val anesthesiaEnd: Long?,
  private val anestheticInductionMedication: String?,
  private val asaClassification: ASA?,
  private val auxiliary1Id: UUID?,
  private val auxiliary2Id: UUID?,
  private val cardiacFrequency: Int?,
  private val crt: Float?,
  private val hoursInFasting: Int?,
  private val hydrationLevel: Hydration?,
  private val painScale: Pain?,
  private val postAnestheticComments: String?,
  private val postAnestheticMedication: String?,
  private val preEvalDrugs: String?,
  private val preEvalExams: String?,
  private val preanestheticMedication: String?,
  private val procedureDescription: String?,
  private val refCode: String?,
  private val regionalBlock: String?,
  private val respiratoryFrequency: Int?,
  private val state: PatientState?,
  private val surgeonId: UUID?,
  private val temperature: Float?,
  private val ventilation: Ventilation?,
  private val queries: SynchronizableQueries,
  private val id: UUID,
) : Function1<SqlPreparedStatement, Unit> {
  /**
   * The binding order must match the placeholder order of the SQL this binder is paired with.
   * Adding a column means shifting every later index by one, so id would move from 23 to 24.
   */
  public override fun invoke(statement: SqlPreparedStatement): Unit {
    statement.bindLong(0, anesthesiaEnd)
    statement.bindString(1, anestheticInductionMedication)
    statement.bindLong(2, asaClassification?.let { asaClassification ->
        queries.AnestheticRecordEntityAdapter.asaClassificationAdapter.encode(asaClassification).toLong()
    })
    // UUID adapters produce strings that are bound with bindString. A null auxiliary id leaves its
    // column NULL.
    statement.bindString(3, auxiliary1Id?.let { auxiliary1Id ->
        queries.AnestheticRecordEntityAdapter.auxiliary1IdAdapter.encode(auxiliary1Id)
    })
    statement.bindString(4, auxiliary2Id?.let { auxiliary2Id ->
        queries.AnestheticRecordEntityAdapter.auxiliary2IdAdapter.encode(auxiliary2Id)
    })
    statement.bindLong(5, cardiacFrequency?.let { cardiacFrequency ->
        queries.AnestheticRecordEntityAdapter.cardiacFrequencyAdapter.encode(cardiacFrequency).toLong()
    })
    statement.bindDouble(6, crt?.let { crt ->
        queries.AnestheticRecordEntityAdapter.crtAdapter.encode(crt).toDouble()
    })
    statement.bindLong(7, hoursInFasting?.let { hoursInFasting ->
        queries.AnestheticRecordEntityAdapter.hoursInFastingAdapter.encode(hoursInFasting).toLong()
    })
    statement.bindLong(8, hydrationLevel?.let { hydrationLevel ->
        queries.AnestheticRecordEntityAdapter.hydrationLevelAdapter.encode(hydrationLevel).toLong()
    })
    statement.bindLong(9, painScale?.let { painScale ->
        queries.AnestheticRecordEntityAdapter.painScaleAdapter.encode(painScale).toLong()
    })
    // The free-text fields from here through regionalBlock, indices 10 to 17, need no adapter and
    // bind null directly when absent.
    statement.bindString(10, postAnestheticComments)
    statement.bindString(11, postAnestheticMedication)
    statement.bindString(12, preEvalDrugs)
    statement.bindString(13, preEvalExams)
    statement.bindString(14, preanestheticMedication)
    statement.bindString(15, procedureDescription)
    statement.bindString(16, refCode)
    statement.bindString(17, regionalBlock)
    statement.bindLong(18, respiratoryFrequency?.let { respiratoryFrequency ->
        queries.AnestheticRecordEntityAdapter.respiratoryFrequencyAdapter.encode(respiratoryFrequency).toLong()
    })
    statement.bindLong(19, state?.let { state ->
        queries.AnestheticRecordEntityAdapter.stateAdapter.encode(state).toLong()
    })
    statement.bindString(20, surgeonId?.let { surgeonId ->
        queries.AnestheticRecordEntityAdapter.surgeonIdAdapter.encode(surgeonId)
    })
    statement.bindDouble(21, temperature?.let { temperature ->
        queries.AnestheticRecordEntityAdapter.temperatureAdapter.encode(temperature).toDouble()
    })
    statement.bindLong(22, ventilation?.let { ventilation ->
        queries.AnestheticRecordEntityAdapter.ventilationAdapter.encode(ventilation).toLong()
    })
    // id is non-null, so it is always encoded and bound, unlike the optional columns above.
    statement.bindString(23, queries.AnestheticRecordEntityAdapter.idAdapter.encode(id))
  }
}
