/*
 * Turns 32 positional values into an AnestheticRecordView, matching the mapper lambdas of
 * AnestheticRecordViewRowMapper and AnestheticRecordsRowMapper, which list the same parameters in
 * the same order. invoke validates the count, casts each slot by position and calls create, which
 * passes everything straight to the constructor. The anesthetic fields come first at 0 to 23, and
 * the record fields, from recordType through lastModified, follow at 24 to 31.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import kotlin.jvm.functions.FunctionN
import vet.inpulse.core.models.model.ASA
import vet.inpulse.core.models.model.Hydration
import vet.inpulse.core.models.model.Pain
import vet.inpulse.core.models.model.PatientState
import vet.inpulse.core.models.model.RecordType
import vet.inpulse.core.models.model.Ventilation

    /** Default mapper that builds an [AnestheticRecordView] from the 32 decoded columns. */
    internal object AnestheticRecordViewFactory : FunctionN<AnestheticRecordView> {
      /**
       * Matches the size check in invoke and the 32 parameters of create.
       */
      override val arity: Int
        get() = 32

      override fun invoke(vararg args: Any?): AnestheticRecordView {
        // A wrong count fails here, before any slot is read.
        if (args.size != 32) throw IllegalArgumentException("Expected 32 arguments")
        // Only slots 0, 24, 29, 30 and 31 are cast to non-null types, so a null in id, recordType,
        // recordStart, deleted or lastModified throws, while every other slot accepts null.
        return create(
      args[0] as UUID,
      args[1] as Long?,
      args[2] as String?,
      args[3] as ASA?,
      args[4] as UUID?,
      args[5] as UUID?,
      args[6] as Int?,
      args[7] as Float?,
      args[8] as Int?,
      args[9] as Hydration?,
      args[10] as Pain?,
      args[11] as String?,
      args[12] as String?,
      args[13] as String?,
      args[14] as String?,
      args[15] as String?,
      args[16] as String?,
      args[17] as String?,
      args[18] as String?,
      args[19] as Int?,
      args[20] as PatientState?,
      args[21] as UUID?,
      args[22] as Float?,
      args[23] as Ventilation?,
      args[24] as RecordType,
      args[25] as UUID?,
      args[26] as UUID?,
      args[27] as UUID?,
      args[28] as UUID?,
      args[29] as Long,
      args[30] as Boolean,
      args[31] as Long,
    )
      }

      /**
       * Typed builder in which several neighbouring parameters share a type, such as auxiliary1Id,
       * auxiliary2Id and surgeonId or the run of String fields, so reordering them compiles but
       * swaps values.
       */
      fun create(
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
      ): AnestheticRecordView = AnestheticRecordView(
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
