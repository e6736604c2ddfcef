/*
 * Turns 26 positional values into an AnestheticRecordEntityItem, matching the parameter list and
 * order of the mapper lambda in AnestheticRecordItemRowMapper. The untyped invoke checks the
 * count, casts each slot to the type create expects and hands the values to create. create
 * forwards them unchanged to the constructor. A value of the wrong type makes its cast throw, and
 * so does a null in the id, recordType or recordStart slot.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import kotlin.jvm.functions.FunctionN
import vet.inpulse.core.models.model.RecordType

    /** Default mapper that builds an [AnestheticRecordEntityItem] from the 26 decoded columns. */
    internal object AnestheticRecordItemFactory : FunctionN<AnestheticRecordEntityItem> {
      /**
       * Reports 26 so that callers treating this object as a fixed-arity function see the same
       * count that invoke enforces.
       */
      override val arity: Int
        get() = 26

      override fun invoke(vararg args: Any?): AnestheticRecordEntityItem {
        // Rejects any other count before casting, so a short array fails here with this message
        // rather than with an index error.
        if (args.size != 26) throw IllegalArgumentException("Expected 26 arguments")
        return create(
      args[0] as String?,
      args[1] as UUID,
      args[2] as RecordType,
      args[3] as Long,
      args[4] as UUID?,
      args[5] as UUID?,
      args[6] as UUID?,
      args[7] as String?,
      args[8] as String?,
      args[9] as String?,
      args[10] as UUID?,
      args[11] as Int?,
      args[12] as Int?,
      args[13] as String?,
      args[14] as String?,
      args[15] as String?,
      args[16] as String?,
      args[17] as String?,
      args[18] as String?,
      args[19] as String?,
      args[20] as String?,
      args[21] as String?,
      args[22] as Long?,
      args[23] as Long?,
      args[24] as Long?,
      args[25] as Long?,
    )
      }

      /**
       * Typed entry point whose parameter order is the contract with the row mapper; reordering
       * neighbours of the same type, such as the UUID? ids, still compiles but mixes up the
       * values.
       */
      fun create(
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
      ): AnestheticRecordEntityItem = AnestheticRecordEntityItem(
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
