package vet.inpulse.core.client.persistence.database

import java.util.UUID
import p4.e_2

/** Binds the arguments of the establishment update statement. */
internal class UpdateEstablishmentBinder(
  private val name: String?,
  private val address: String?,
  private val cnpj: String?,
  private val legalName: String?,
  private val phone: String?,
  private val lastModified: Long,
  private val deleted: Boolean,
  private val logoUrl: String?,
  private val queries: SynchronizableQueries,
  private val id: UUID,
) : Function1<e_2, Unit> {
  override fun invoke(execute: e_2) {
    // Plain strings are passed as given, nulls included; only the id goes through an adapter.
    execute.d(0, name)
    execute.d(1, address)
    execute.d(2, cnpj)
    execute.d(3, legalName)
    execute.d(4, phone)
    execute.e(5, lastModified)
    execute.f(6, deleted)
    execute.d(7, logoUrl)
    // The id is bound last, at index 8.
    execute.d(8, queries.EstablishmentEntityAdapter.idAdapter.encode(id))
  }
}
