/*
 * Reads one result row by column index and turns stored strings and longs into UUIDs, enums and
 * Ints through the column adapters held on SynchronizableQueries. It then passes the 26 values to
 * a caller-supplied mapper, so the row can become an AnestheticRecordEntityItem via
 * AnestheticRecordItemFactory or any other T. The instance is itself a (SqlCursor) -> T applied to
 * each row, and it keeps nothing between rows beyond its mapper and queries.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor
import java.util.UUID
import vet.inpulse.core.models.model.RecordType

    /** Decodes one row of the anesthetic record item query and passes its columns to [mapper]. */
    internal class AnestheticRecordItemRowMapper<T>(
        private val mapper: (
          refCode: String?,
          id: UUID,
          recordType: RecordType,
          recordStart: Long,
          establishmentId: UUID?,
          orgId: UUID?,
          patientId: UUID?,
          patientName: String?,
          ownerName: String?,
          ownerNameFromPatient: String?,
          patientOrgId: UUID?,
          speciesId: Int?,
          breedId: Int?,
          customSpecies: String?,
          customBreed: String?,
          breedPt: String?,
          breedEn: String?,
          breedEs: String?,
          breedVariants: String?,
          speciesPt: String?,
          speciesEn: String?,
          speciesEs: String?,
          streamMaxDiff: Long?,
          streamMinDiff: Long?,
          streamMinLocal: Long?,
          streamMinServer: Long?,
        ) -> T,
        private val queries: SynchronizableQueries,
    ) : (SqlCursor) -> T {
      /**
       * This layout differs from the record queries: refCode comes first and id is at index 1.
       * Columns 6 and 10 to 12 use PatientEntityAdapter, so orgId at 5 belongs to the record and
       * patientOrgId at 10 to the patient.
       */
      override fun invoke(cursor: SqlCursor): T {
        // refCode is stored as plain text and needs no adapter, so a SQL NULL passes through as
        // null.
        val refCode: String? = cursor.getString(0)
        // The !! makes a NULL id throw before the mapper runs; the id adapter then parses the
        // non-null text into a UUID.
        val id: UUID = queries.RecordEntityAdapter.idAdapter.decode(cursor.getString(1)!!)
        // recordType is stored as an integer and mapped to the enum by the record's
        // recordTypeAdapter; a NULL here also throws.
        val recordType: RecordType = queries.RecordEntityAdapter.recordTypeAdapter.decode(cursor.getLong(2)!!)
        // Here recordStart is non-null, unlike the nullable anesthesiaEnd in the anesthetic record
        // queries.
        val recordStart: Long = cursor.getLong(3)!!
        // For nullable columns, ?.let calls the adapter only on a non-null value, so a NULL column
        // yields null without ever reaching decode.
        val establishmentId: UUID? = cursor.getString(4)?.let {
            queries.RecordEntityAdapter.establishmentIdAdapter.decode(it) }
        val orgId: UUID? = cursor.getString(5)?.let {
            queries.RecordEntityAdapter.orgIdAdapter.decode(it) }
        val patientId: UUID? = cursor.getString(6)?.let {
            queries.PatientEntityAdapter.idAdapter.decode(it) }
        val patientName: String? = cursor.getString(7)
        val ownerName: String? = cursor.getString(8)
        val ownerNameFromPatient: String? = cursor.getString(9)
        val patientOrgId: UUID? = cursor.getString(10)?.let {
            queries.PatientEntityAdapter.orgIdAdapter.decode(it) }
        // The cursor yields Long for integer columns, and speciesIdAdapter narrows the value to
        // the Int the mapper expects; breedId on the next line works the same way.
        val speciesId: Int? = cursor.getLong(11)?.let {
            queries.PatientEntityAdapter.speciesIdAdapter.decode(it) }
        val breedId: Int? = cursor.getLong(12)?.let {
            queries.PatientEntityAdapter.breedIdAdapter.decode(it) }
        val customSpecies: String? = cursor.getString(13)
        val customBreed: String? = cursor.getString(14)
        val breedPt: String? = cursor.getString(15)
        val breedEn: String? = cursor.getString(16)
        val breedEs: String? = cursor.getString(17)
        val breedVariants: String? = cursor.getString(18)
        val speciesPt: String? = cursor.getString(19)
        val speciesEn: String? = cursor.getString(20)
        val speciesEs: String? = cursor.getString(21)
        // The four stream values at 22 to 25 are passed on as raw nullable Longs with no adapter.
        val streamMaxDiff: Long? = cursor.getLong(22)
        val streamMinDiff: Long? = cursor.getLong(23)
        val streamMinLocal: Long? = cursor.getLong(24)
        val streamMinServer: Long? = cursor.getLong(25)
        // Arguments go to the mapper in column order, which is also the parameter order of
        // AnestheticRecordItemFactory.create.
        return mapper(
      refCode,
      id,
      recordType,
      recordStart,
      establishmentId,
      orgId,
      patientId,
      patientName,
      ownerName,
      ownerNameFromPatient,
      patientOrgId,
      speciesId,
      breedId,
      customSpecies,
      customBreed,
      breedPt,
      breedEn,
      breedEs,
      breedVariants,
      speciesPt,
      speciesEn,
      speciesEs,
      streamMaxDiff,
      streamMinDiff,
      streamMinLocal,
      streamMinServer,
    )
      }
    }
