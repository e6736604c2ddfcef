package vet.inpulse.core.client.persistence.database

import java.util.UUID
import p4.e_2
import vet.inpulse.core.models.model.Gender

/** Binds the arguments of the owner update statement. */
internal class UpdateOwnerBinder(
  private val name: String?,
  private val gender: Gender?,
  private val refId: String?,
  private val phoneNumber: String?,
  private val email: String?,
  private val address: String?,
  private val lastModified: Long,
  private val deleted: Boolean,
  private val queries: SynchronizableQueries,
  private val id: UUID,
) : Function1<e_2, Unit> {
  override fun invoke(execute: e_2) {
    execute.d(0, name)
    // gender is encoded only when present; a null gender is bound as null.
    execute.e(1, gender?.let { queries.OwnerEntityAdapter.genderAdapter.encode(it) })
    execute.d(2, refId)
    execute.d(3, phoneNumber)
    execute.d(4, email)
    execute.d(5, address)
    execute.e(6, lastModified)
    execute.f(7, deleted)
    // The id is bound last, at index 8, after lastModified and deleted.
    execute.d(8, queries.OwnerEntityAdapter.idAdapter.encode(id))
  }
}
