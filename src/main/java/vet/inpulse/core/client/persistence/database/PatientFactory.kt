/*
 * Supplies a mapper that assembles a PatientEntity from fourteen decoded values, one per column,
 * in the order the invoke parameters are declared. It keeps no state, so the single object can
 * serve every query that uses it.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import vet.inpulse.core.models.model.Gender

/** Default row mapper that builds a [PatientEntity] from the decoded columns. */
internal object PatientFactory :
    (
        UUID,
        String,
        String?,
        Gender?,
        Int?,
        Int?,
        Long?,
        Float?,
        UUID?,
        Long,
        Boolean,
        String?,
        String?,
        UUID?
    ) -> PatientEntity {
    /**
     * Each argument is forwarded by position. Several neighbours share a type: speciesId and
     * breedId are both Int?, and identification and note are both String?. Swapping either pair
     * here or in the caller still compiles but stores wrong data, so the order must match
     * PatientEntity's constructor.
     */
    override fun invoke(
        id_: UUID,
        name: String,
        dateOfBirth: String?,
        gender: Gender?,
        speciesId: Int?,
        breedId: Int?,
        microchipId: Long?,
        weight: Float?,
        orgId: UUID?,
        localVersion: Long,
        synced: Boolean,
        identification: String?,
        note: String?,
        ownerId: UUID?,
    ): PatientEntity = PatientEntity(
        id_,
        name,
        dateOfBirth,
        gender,
        speciesId,
        breedId,
        microchipId,
        weight,
        orgId,
        localVersion,
        synced,
        identification,
        note,
        ownerId,
    )
}
