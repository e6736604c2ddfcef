package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor
import java.util.UUID
import vet.inpulse.core.models.model.ASA
import vet.inpulse.core.models.model.Hydration
import vet.inpulse.core.models.model.Pain
import vet.inpulse.core.models.model.PatientState
import vet.inpulse.core.models.model.RecordType
import vet.inpulse.core.models.model.Ventilation

    /** Decodes one row of the anesthetic records list query and passes its columns to [mapper]. */
    internal class AnestheticRecordsRowMapper<T>(
        private val mapper: (
          id: UUID,
          sequence: Long?,
          text: String?,
          asa: ASA?,
          auxiliary1Id: UUID?,
          auxiliary2Id: UUID?,
          cardiacFrequency: Int?,
          crt: Float?,
          hoursInFasting: Int?,
          hydrationLevel: Hydration?,
          painScale: Pain?,
          text11: String?,
          text12: String?,
          text13: String?,
          text14: String?,
          text15: String?,
          text16: String?,
          text17: String?,
          text18: String?,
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
          counter29: Long,
          boolean: Boolean,
          counter31: Long,
        ) -> T,
        private val queries: SynchronizableQueries,
    ) : (SqlCursor) -> T {
      /**
       * This reads the same 32-column layout as AnestheticRecordRowMapper, one row per call. The
       * list query's select list must keep this exact column order, because every value is fetched
       * by index.
       */
      override fun invoke(cursor: SqlCursor): T {
        // id is mandatory. A NULL at index 0 throws a NullPointerException through `!!` instead of
        // producing a row.
        val id: UUID = queries.AnestheticRecordEntityAdapter.idAdapter.decode(cursor.getString(0)!!)
        val sequence: Long? = cursor.getLong(1)
        val text: String? = cursor.getString(2)
        // Nullable columns reach their adapters only through `?.let`, so a NULL column yields null
        // and the adapter never sees it.
        val asa: ASA? = cursor.getLong(3)?.let {
            queries.AnestheticRecordEntityAdapter.asaClassificationAdapter.decode(it) }
        val auxiliary1Id: UUID? = cursor.getString(4)?.let {
            queries.AnestheticRecordEntityAdapter.auxiliary1IdAdapter.decode(it) }
        val auxiliary2Id: UUID? = cursor.getString(5)?.let {
            queries.AnestheticRecordEntityAdapter.auxiliary2IdAdapter.decode(it) }
        val cardiacFrequency: Int? = cursor.getLong(6)?.let {
            queries.AnestheticRecordEntityAdapter.cardiacFrequencyAdapter.decode(it) }
        // The double read at index 7 is turned into a Float by the adapter. Index 22 is handled
        // the same way.
        val crt: Float? = cursor.getDouble(7)?.let {
            queries.AnestheticRecordEntityAdapter.crtAdapter.decode(it) }
        val hoursInFasting: Int? = cursor.getLong(8)?.let {
            queries.AnestheticRecordEntityAdapter.hoursInFastingAdapter.decode(it) }
        val hydrationLevel: Hydration? = cursor.getLong(9)?.let {
            queries.AnestheticRecordEntityAdapter.hydrationLevelAdapter.decode(it) }
        val painScale: Pain? = cursor.getLong(10)?.let { queries.AnestheticRecordEntityAdapter.painScaleAdapter.decode(it) }
        val text11: String? = cursor.getString(11)
        val text12: String? = cursor.getString(12)
        val text13: String? = cursor.getString(13)
        val text14: String? = cursor.getString(14)
        val text15: String? = cursor.getString(15)
        val text16: String? = cursor.getString(16)
        val text17: String? = cursor.getString(17)
        val text18: String? = cursor.getString(18)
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
        // From index 24 on, the values are record-level columns decoded with RecordEntityAdapter.
        // Only recordType among them is required.
        val recordType: RecordType = queries.RecordEntityAdapter.recordTypeAdapter.decode(cursor.getLong(24)!!)
        val patientId: UUID? = cursor.getString(25)?.let {
            queries.RecordEntityAdapter.patientIdAdapter.decode(it) }
        val establishmentId: UUID? = cursor.getString(26)?.let {
            queries.RecordEntityAdapter.establishmentIdAdapter.decode(it) }
        val responsibleId: UUID? = cursor.getString(27)?.let {
            queries.RecordEntityAdapter.responsibleIdAdapter.decode(it) }
        val orgId: UUID? = cursor.getString(28)?.let {
            queries.RecordEntityAdapter.orgIdAdapter.decode(it) }
        // These three trailing columns are read without adapters and must never be NULL, or `!!`
        // throws.
        val counter29: Long = cursor.getLong(29)!!
        val boolean: Boolean = cursor.getBoolean(30)!!
        val counter31: Long = cursor.getLong(31)!!
        // Order must match the mapper's parameter list exactly. Adjacent UUID? and String?
        // arguments would accept a swap without any compile error.
        return mapper(
      id,
      sequence,
      text,
      asa,
      auxiliary1Id,
      auxiliary2Id,
      cardiacFrequency,
      crt,
      hoursInFasting,
      hydrationLevel,
      painScale,
      text11,
      text12,
      text13,
      text14,
      text15,
      text16,
      text17,
      text18,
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
      counter29,
      boolean,
      counter31,
    )
      }
    }
