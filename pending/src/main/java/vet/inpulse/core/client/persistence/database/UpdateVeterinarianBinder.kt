package vet.inpulse.core.client.persistence.database

import java.util.UUID
import p4.e_2

/** Binds the arguments of the veterinarian update statement. */
internal class UpdateVeterinarianBinder(
  private val name: String?,
  private val crmv: String?,
  private val email: String?,
  private val phone: String?,
  private val lastModified: Long,
  private val deleted: Boolean,
  private val signatureUrl: String?,
  private val queries: SynchronizableQueries,
  private val id: UUID,
) : Function1<e_2, Unit> {
  override fun invoke(execute: e_2) {
    execute.d(0, name)
    execute.d(1, crmv)
    execute.d(2, email)
    execute.d(3, phone)
    execute.e(4, lastModified)
    execute.f(5, deleted)
    // signatureUrl follows deleted, at index 6, before the id.
    execute.d(6, signatureUrl)
    // Only the id goes through an adapter; it is bound last, at index 7.
    execute.d(7, queries.VeterinarianEntityAdapter.idAdapter.encode(id))
  }
}
