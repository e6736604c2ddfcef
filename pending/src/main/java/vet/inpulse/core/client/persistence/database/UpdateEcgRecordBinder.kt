package vet.inpulse.core.client.persistence.database

import java.util.UUID
import p4.e_2

/** Binds the arguments of the ECG record update statement. */
internal class UpdateEcgRecordBinder(
  private val refCode: String?,
  private val drugs: String?,
  private val comments: String?,
  private val requestorId: UUID?,
  private val queries: SynchronizableQueries,
  private val id: UUID,
) : Function1<e_2, Unit> {
  override fun invoke(execute: e_2) {
    execute.d(0, refCode)
    execute.d(1, drugs)
    execute.d(2, comments)
    // A null requestorId skips the adapter and is bound as null.
    execute.d(3, requestorId?.let { queries.EcgRecordEntityAdapter.requestorIdAdapter.encode(it) })
    // The id always takes the last index, 4.
    execute.d(4, queries.EcgRecordEntityAdapter.idAdapter.encode(id))
  }
}
