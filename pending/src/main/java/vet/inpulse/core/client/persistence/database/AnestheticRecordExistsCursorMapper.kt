package vet.inpulse.core.client.persistence.database

import p4.c_2

internal object AnestheticRecordExistsCursorMapper : Function1<c_2, Long> {
  /**
   * Reads only column 0; a null there throws NullPointerException rather than returning.
   */
  override fun invoke(cursor: c_2): Long = cursor.getLong(0)!!
}
