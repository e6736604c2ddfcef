/*
 * Turns one row's ten already decoded values into an OwnerEntity; nothing is read, decoded or
 * filtered here, because the values arrive already typed.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

import vet.inpulse.core.models.model.Gender

internal object ListAllNonDeletedOwnersMapper : Function10<UUID, String, Gender?, String?, String?, String?, String?, UUID?, Long, Boolean, OwnerEntity> {
  /**
   * Arguments are passed on by position, so reordering the parameters would silently swap
   * same-typed fields such as taxCode and vatNumber.
   */
  override fun invoke(
    id: UUID,
    name: String,
    gender: Gender?,
    lastName: String?,
    taxCode: String?,
    vatNumber: String?,
    notes: String?,
    orgId: UUID?,
    version: Long,
    partiallyLoaded: Boolean,
  ): OwnerEntity = OwnerEntity(
        id,
        name,
        gender,
        lastName,
        taxCode,
        vatNumber,
        notes,
        orgId,
        version,
        partiallyLoaded,
      )
}
