/*
 * Reads one anesthetic record row in which the anesthetic record columns fill indexes 0 to 23 and
 * the base record columns fill 24 to 31. Each column is decoded through the matching adapter on
 * SynchronizableQueries, and all 32 values go to a mapper that builds T, for example
 * AnestheticRecordViewFactory producing AnestheticRecordView. Anesthetic columns use
 * AnestheticRecordEntityAdapter and record columns use RecordEntityAdapter, so a column that moves
 * between the two tables must also switch adapters here. Each call handles one row and keeps no
 * state between rows.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor
import java.util.UUID
import vet.inpulse.core.models.model.ASA
import vet.inpulse.core.models.model.Hydration
import vet.inpulse.core.models.model.Pain
import vet.inpulse.core.models.model.PatientState
import vet.inpulse.core.models.model.RecordType
import vet.inpulse.core.models.model.Ventilation

    /** Decodes one row of the single anesthetic record query and passes its columns to [mapper]. */
    internal class AnestheticRecordViewRowMapper<T>(
        private val mapper: (
          id: UUID,
          anesthesiaEnd: Long?,
          anestheticInductionMedication: String?,
          asaClassification: ASA?,
          auxiliary1Id: UUID?,
          auxiliary2Id: UUID?,
          cardiacFrequency: Int?,
          crt: Float?,
          hoursInFasting: Int?,
          hydrationLevel: Hydration?,
          painScale: Pain?,
          postAnestheticComments: String?,
          postAnestheticMedication: String?,
          preEvalDrugs: String?,
          preEvalExams: String?,
          preanestheticMedication: String?,
          procedureDescription: String?,
          refCode: String?,
          regionalBlock: String?,
          respiratoryFrequency: Int?,
          state: PatientState?,
          surgeonId: UUID?,
          temperature: Float?,
          ventilation: Ventilation?,
          recordType: RecordType,
          patientId: UUID?,
          establishmentId: UUID?,
          responsibleId: UUID?,
          orgId: UUID?,
          recordStart: Long,
          deleted: Boolean,
          lastModified: Long,
        ) -> T,
        private val queries: SynchronizableQueries,
    ) : (SqlCursor) -> T {
      /**
       * Decoding runs in column order; a NULL in any required column throws from its !!, and the
       * mapper is never called for that row.
       */
      override fun invoke(cursor: SqlCursor): T {
        val id: UUID = queries.AnestheticRecordEntityAdapter.idAdapter.decode(cursor.getString(0)!!)
        // anesthesiaEnd has no adapter, and a NULL column stays null.
        val anesthesiaEnd: Long? = cursor.getLong(1)
        val anestheticInductionMedication: String? = cursor.getString(2)
        // Enum columns such as the ASA classification are stored as integers and decoded by their
        // adapter only when the value is non-null.
        val asaClassification: ASA? = cursor.getLong(3)?.let {
            queries.AnestheticRecordEntityAdapter.asaClassificationAdapter.decode(it) }
        val auxiliary1Id: UUID? = cursor.getString(4)?.let {
            queries.AnestheticRecordEntityAdapter.auxiliary1IdAdapter.decode(it) }
        val auxiliary2Id: UUID? = cursor.getString(5)?.let {
            queries.AnestheticRecordEntityAdapter.auxiliary2IdAdapter.decode(it) }
        val cardiacFrequency: Int? = cursor.getLong(6)?.let {
            queries.AnestheticRecordEntityAdapter.cardiacFrequencyAdapter.decode(it) }
        // crt is read as a Double, and crtAdapter yields the Float the mapper expects; temperature
        // at 22 works the same way.
        val crt: Float? = cursor.getDouble(7)?.let {
            queries.AnestheticRecordEntityAdapter.crtAdapter.decode(it) }
        val hoursInFasting: Int? = cursor.getLong(8)?.let {
            queries.AnestheticRecordEntityAdapter.hoursInFastingAdapter.decode(it) }
        val hydrationLevel: Hydration? = cursor.getLong(9)?.let {
            queries.AnestheticRecordEntityAdapter.hydrationLevelAdapter.decode(it) }
        val painScale: Pain? = cursor.getLong(10)?.let { queries.AnestheticRecordEntityAdapter.painScaleAdapter.decode(it) }
        // Columns 11 to 18 are free text and are read without adapters.
        val postAnestheticComments: String? = cursor.getString(11)
        val postAnestheticMedication: String? = cursor.getString(12)
        val preEvalDrugs: String? = cursor.getString(13)
        val preEvalExams: String? = cursor.getString(14)
        val preanestheticMedication: String? = cursor.getString(15)
        val procedureDescription: String? = cursor.getString(16)
        val refCode: String? = cursor.getString(17)
        val regionalBlock: String? = cursor.getString(18)
        val respiratoryFrequency: Int? = cursor.getLong(19)?.let {
            queries.AnestheticRecordEntityAdapter.respiratoryFrequencyAdapter.decode(it) }
        val state: PatientState? = cursor.getLong(20)?.let {
            queries.AnestheticRecordEntityAdapter.stateAdapter.decode(it) }
        val surgeonId: UUID? = cursor.getString(21)?.let {
            queries.AnestheticRecordEntityAdapter.surgeonIdAdapter.decode(it) }
        val temperature: Float? = cursor.getDouble(22)?.let {
            queries.AnestheticRecordEntityAdapter.temperatureAdapter.decode(it) }
        val ventilation: Ventilation? = cursor.getLong(23)?.let {
            queries.AnestheticRecordEntityAdapter.ventilationAdapter.decode(it) }
        // From index 24 the columns belong to the base record, so decoding switches to
        // RecordEntityAdapter; recordType must be non-null.
        val recordType: RecordType = queries.RecordEntityAdapter.recordTypeAdapter.decode(cursor.getLong(24)!!)
        // patientId is the record's own column here, so RecordEntityAdapter.patientIdAdapter
        // decodes it rather than PatientEntityAdapter.
        val patientId: UUID? = cursor.getString(25)?.let {
            queries.RecordEntityAdapter.patientIdAdapter.decode(it) }
        val establishmentId: UUID? = cursor.getString(26)?.let {
            queries.RecordEntityAdapter.establishmentIdAdapter.decode(it) }
        val responsibleId: UUID? = cursor.getString(27)?.let {
            queries.RecordEntityAdapter.responsibleIdAdapter.decode(it) }
        val orgId: UUID? = cursor.getString(28)?.let {
            queries.RecordEntityAdapter.orgIdAdapter.decode(it) }
        // recordStart, deleted and lastModified are required and are read without adapters;
        // deleted comes from getBoolean.
        val recordStart: Long = cursor.getLong(29)!!
        val deleted: Boolean = cursor.getBoolean(30)!!
        val lastModified: Long = cursor.getLong(31)!!
        // The argument order must stay identical to the mapper type above and to
        // AnestheticRecordViewFactory.create.
        return mapper(
      id,
      anesthesiaEnd,
      anestheticInductionMedication,
      asaClassification,
      auxiliary1Id,
      auxiliary2Id,
      cardiacFrequency,
      crt,
      hoursInFasting,
      hydrationLevel,
      painScale,
      postAnestheticComments,
      postAnestheticMedication,
      preEvalDrugs,
      preEvalExams,
      preanestheticMedication,
      procedureDescription,
      refCode,
      regionalBlock,
      respiratoryFrequency,
      state,
      surgeonId,
      temperature,
      ventilation,
      recordType,
      patientId,
      establishmentId,
      responsibleId,
      orgId,
      recordStart,
      deleted,
      lastModified,
    )
      }
    }
