/*
 * Builds a VeterinarianEntity from nine decoded values, taken in the order that
 * ListAllNonDeletedVeterinariansCursorMapper's Function9 mapper type declares.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

internal object ListAllNonDeletedVeterinariansMapper : Function9<UUID, String, String?, String?, String?, UUID?, Long, Boolean, String?, VeterinarianEntity> {
  /**
   * The three adjacent String? parameters lastName, taxCode and vatNumber are matched only by
   * position, so their order must follow the constructor.
   */
  override fun invoke(
    id: UUID,
    name: String,
    lastName: String?,
    taxCode: String?,
    vatNumber: String?,
    orgId: UUID?,
    version: Long,
    partiallyLoaded: Boolean,
    internalId: String?,
  ): VeterinarianEntity = VeterinarianEntity(
        id,
        name,
        lastName,
        taxCode,
        vatNumber,
        orgId,
        version,
        partiallyLoaded,
        internalId,
      )
}
