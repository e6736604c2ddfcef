package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor
import java.util.UUID
import vet.inpulse.core.models.model.RecordType

    /** Decodes one row of the anesthetic record item query and passes its columns to [mapper]. */
    internal class AnestheticRecordItemRowMapper<T>(
        private val mapper: (
          text: String?,
          id: UUID,
          recordType: RecordType,
          sequence: Long,
          establishmentId: UUID?,
          orgId: UUID?,
          patientId: UUID?,
          text7: String?,
          text8: String?,
          text9: String?,
          patientOrgId: UUID?,
          speciesId: Int?,
          breedId: Int?,
          text13: String?,
          text14: String?,
          text15: String?,
          text16: String?,
          text17: String?,
          text18: String?,
          text19: String?,
          text20: String?,
          text21: String?,
          cardiacFrequencyMin: Long?,
          cardiacFrequencyMax: Long?,
          respiratoryFrequencyMin: Long?,
          respiratoryFrequencyMax: Long?,
        ) -> T,
        private val queries: SynchronizableQueries,
    ) : (SqlCursor) -> T {
      /**
       * This layout differs from the record queries: text comes first and id is at index 1.
       * Columns 6 and 10 to 12 use PatientEntityAdapter, so orgId at 5 belongs to the record and
       * patientOrgId at 10 to the patient.
       */
      override fun invoke(cursor: SqlCursor): T {
        val text: String? = cursor.getString(0)
        // Columns 1, 2 and 3 are required. `!!` throws if any of them is NULL.
        val id: UUID = queries.RecordEntityAdapter.idAdapter.decode(cursor.getString(1)!!)
        val recordType: RecordType = queries.RecordEntityAdapter.recordTypeAdapter.decode(cursor.getLong(2)!!)
        // Here sequence is non-null, unlike the nullable sequence in the anesthetic record
        // queries.
        val sequence: Long = cursor.getLong(3)!!
        val establishmentId: UUID? = cursor.getString(4)?.let {
            queries.RecordEntityAdapter.establishmentIdAdapter.decode(it) }
        val orgId: UUID? = cursor.getString(5)?.let {
            queries.RecordEntityAdapter.orgIdAdapter.decode(it) }
        val patientId: UUID? = cursor.getString(6)?.let {
            // patientId is decoded with the patient id adapter rather than
            // RecordEntityAdapter.patientIdAdapter.
            queries.PatientEntityAdapter.idAdapter.decode(it) }
        val text7: String? = cursor.getString(7)
        val text8: String? = cursor.getString(8)
        val text9: String? = cursor.getString(9)
        val patientOrgId: UUID? = cursor.getString(10)?.let {
            queries.PatientEntityAdapter.orgIdAdapter.decode(it) }
        // Species and breed are stored as integers and come out as Int? through the patient
        // adapters. A NULL skips the adapter.
        val speciesId: Int? = cursor.getLong(11)?.let {
            queries.PatientEntityAdapter.speciesIdAdapter.decode(it) }
        val breedId: Int? = cursor.getLong(12)?.let {
            queries.PatientEntityAdapter.breedIdAdapter.decode(it) }
        val text13: String? = cursor.getString(13)
        val text14: String? = cursor.getString(14)
        val text15: String? = cursor.getString(15)
        val text16: String? = cursor.getString(16)
        val text17: String? = cursor.getString(17)
        val text18: String? = cursor.getString(18)
        val text19: String? = cursor.getString(19)
        val text20: String? = cursor.getString(20)
        val text21: String? = cursor.getString(21)
        // The four min/max values are passed through as raw Long? with no adapter. This differs
        // from the adapted Int? frequencies in the record queries.
        val cardiacFrequencyMin: Long? = cursor.getLong(22)
        val cardiacFrequencyMax: Long? = cursor.getLong(23)
        val respiratoryFrequencyMin: Long? = cursor.getLong(24)
        val respiratoryFrequencyMax: Long? = cursor.getLong(25)
        return mapper(
      text,
      id,
      recordType,
      sequence,
      establishmentId,
      orgId,
      patientId,
      text7,
      text8,
      text9,
      patientOrgId,
      speciesId,
      breedId,
      text13,
      text14,
      text15,
      text16,
      text17,
      text18,
      text19,
      text20,
      text21,
      cardiacFrequencyMin,
      cardiacFrequencyMax,
      respiratoryFrequencyMin,
      respiratoryFrequencyMax,
    )
      }
    }
