package vet.inpulse.core.client.persistence.database

import java.util.UUID
import p4.e_2

/** Binds the arguments of the NIBP record update statement. */
internal class UpdateNibpRecordBinder(
  private val refCode: String?,
  private val drugsInCourse: String?,
  private val comments: String?,
  private val conclusion: String?,
  private val systolicPressureResult: String?,
  private val meanPressureResult: String?,
  private val diastolicPressureResult: String?,
  private val presentedResult: Long?,
  private val queries: SynchronizableQueries,
  private val id: UUID,
) : Function1<e_2, Unit> {
  override fun invoke(execute: e_2) {
    execute.d(0, refCode)
    execute.d(1, drugsInCourse)
    execute.d(2, comments)
    execute.d(3, conclusion)
    // The three pressure results are passed as the given text, with no adapter.
    execute.d(4, systolicPressureResult)
    execute.d(5, meanPressureResult)
    execute.d(6, diastolicPressureResult)
    // presentedResult is a nullable Long passed straight through, null included.
    execute.e(7, presentedResult)
    // The id takes the last index, 8.
    execute.d(8, queries.NibpRecordEntityAdapter.idAdapter.encode(id))
  }
}
