package vet.inpulse.core.client.persistence.database

import java.util.UUID
import vet.inpulse.core.models.model.Gender

/**
 * Default mapper for the patient query. Its argument order must match the fourteen columns read by
 * LoadPatientsCursorMapper.
 */
internal object PatientEntityFactory : Function14<UUID, String, String?, Gender?, Int?, Int?,
        Long?, Float?, UUID?, Long, Boolean, String?, String?, UUID?, PatientEntity> {
    /**
     * Arguments pass by position, so a reordered PatientEntity constructor would swap same-typed
     * fields with no compile error.
     */
    public override operator fun invoke(
        id_: UUID,
        name: String,
        nickname: String?,
        gender: Gender?,
        speciesId: Int?,
        breedId: Int?,
        birthDate: Long?,
        weight: Float?,
        orgId: UUID?,
        version: Long,
        active: Boolean,
        colour: String?,
        notes: String?,
        ownerId: UUID?,
    ): PatientEntity = PatientEntity(
        id_,
        name,
        nickname,
        gender,
        speciesId,
        breedId,
        birthDate,
        weight,
        orgId,
        version,
        active,
        colour,
        notes,
        ownerId
    )
}
