package vet.inpulse.core.client.persistence.database

import java.util.UUID
import p4.e_2

/** Binds the arguments of the record update statement. */
internal class UpdateRecordBinder(
  private val patientId: UUID?,
  private val establishmentId: UUID?,
  private val responsibleId: UUID?,
  private val recordStart: Long,
  private val deleted: Boolean,
  private val lastModified: Long,
  private val queries: SynchronizableQueries,
  private val id: UUID,
) : Function1<e_2, Unit> {
  override fun invoke(execute: e_2) {
    // The three foreign ids each bind null when absent, skipping their adapters.
    execute.d(0, patientId?.let { queries.RecordEntityAdapter.patientIdAdapter.encode(it) })
    execute.d(1, establishmentId?.let { queries.RecordEntityAdapter.establishmentIdAdapter.encode(it) })
    execute.d(2, responsibleId?.let { queries.RecordEntityAdapter.responsibleIdAdapter.encode(it) })
    execute.e(3, recordStart)
    // Here deleted precedes lastModified, the reverse of the other binders.
    execute.f(4, deleted)
    execute.e(5, lastModified)
    // The id is bound last, at index 6.
    execute.d(6, queries.RecordEntityAdapter.idAdapter.encode(id))
  }
}
