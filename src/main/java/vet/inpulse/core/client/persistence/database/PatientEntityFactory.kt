/*
 * Builds a PatientEntity from fourteen values in the order PatientCursorMapper passes them, so
 * this object can be given as that mapper. Arguments reach the constructor unchanged and by
 * position. If either list were reordered, for example by swapping the two Int? values speciesId
 * and breedId, the code would still compile but would store values in the wrong fields.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import vet.inpulse.core.models.model.Gender

internal object PatientEntityFactory :
    (
        UUID, String, String?, Gender?, Int?, Int?, Long?, Float?, UUID?, Long, Boolean,
        String?, String?, UUID?
    ) -> PatientEntity {
    override operator fun invoke(
        id: UUID,
        name: String,
        breedObsolete: String?,
        gender: Gender?,
        speciesId: Int?,
        breedId: Int?,
        birthdayMillis: Long?,
        weight: Float?,
        organizationId: UUID?,
        updatedAt: Long,
        synced: Boolean,
        breedOtherText: String?,
        history: String?,
        ownerId: UUID?
    ) = PatientEntity(
        id,
        name,
        breedObsolete,
        gender,
        speciesId,
        breedId,
        birthdayMillis,
        weight,
        organizationId,
        updatedAt,
        synced,
        breedOtherText,
        history,
        ownerId
    )
}
