/*
 * Models one NIBP record as a mutable data class that holds free-text notes, the systolic, mean
 * and diastolic results as strings, and the identity, ownership and timing fields it overrides
 * from Record. It reports NIBP_RECORD as both its record type and its synchronizable type, and its
 * companion create builds instances with defaults.
 */
package vet.inpulse.core.models.model

import java.util.UUID

data class NibpRecord(
  var refCode: String?,
  var drugsInCourse: String?,
  var comments: String?,
  var conclusion: String?,
  var systolicPressureResult: String?,
  var meanPressureResult: String?,
  var diastolicPressureResult: String?,
  var presentedResult: Long?,
  override var id: UUID?,
  override var patientId: UUID?,
  override var establishmentId: UUID?,
  override var responsibleId: UUID?,
  override var recordStart: Long,
  override var deleted: Boolean,
  override var lastModified: Long,
) : Record() {

  /**
   * Fixed per class, so every instance reports the same type whatever its field values.
   */
  override fun recordType(): RecordType {
    return RecordType.NIBP_RECORD
  }

  override fun type(): SynchronizableType {
    return SynchronizableType.NIBP_RECORD
  }

  /**
   * The defaults give a new, unsaved record: recordStart is read from the clock on each call, ids
   * are null, deleted is false and lastModified is 0.
   */
  companion object {
    // consideredResults is accepted but not stored in the record
    fun create(
      recordStart: Long = System.currentTimeMillis(),
      refCode: String? = null,
      drugsInCourse: String? = null,
      comments: String? = null,
      conclusion: String? = null,
      systolicPressureResult: String? = null,
      meanPressureResult: String? = null,
      diastolicPressureResult: String? = null,
      consideredResults: String? = null,
      presentedResult: Long? = null,
      id: UUID? = null,
      patientId: UUID? = null,
      establishmentId: UUID? = null,
      responsibleId: UUID? = null,
      deleted: Boolean = false,
      lastModified: Long = 0L
    ): NibpRecord {
      // Named arguments keep this mapping independent of the constructor's parameter order.
      return NibpRecord(
        recordStart = recordStart,
        refCode = refCode,
        drugsInCourse = drugsInCourse,
        comments = comments,
        conclusion = conclusion,
        systolicPressureResult = systolicPressureResult,
        meanPressureResult = meanPressureResult,
        diastolicPressureResult = diastolicPressureResult,
        presentedResult = presentedResult,
        id = id,
        patientId = patientId,
        establishmentId = establishmentId,
        responsibleId = responsibleId,
        deleted = deleted,
        lastModified = lastModified
      )
    }
  }

}
