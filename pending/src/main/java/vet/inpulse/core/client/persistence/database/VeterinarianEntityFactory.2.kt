package vet.inpulse.core.client.persistence.database

import java.util.UUID

/**
 * Default veterinarian mapper. Parameter order must match the nine columns both veterinarian
 * cursor mappers read.
 */
internal object VeterinarianEntityFactory : Function9<UUID, String, String?, String?, String?, UUID?,
        Long, Boolean, String?, VeterinarianEntity> {
    public override operator fun invoke(
        id_: UUID,
        name: String,
        title: String?,
        phone: String?,
        email: String?,
        orgId: UUID?,
        version: Long,
        active: Boolean,
        externalId: String?,
    ): VeterinarianEntity = VeterinarianEntity(
        id_,
        name,
        title,
        phone,
        email,
        orgId,
        version,
        active,
        externalId
    )
}
