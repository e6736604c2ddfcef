/*
 * Holds a patient record that kotlinx.serialization can encode, with its UUID fields handled by a
 * custom serializer, and joins synchronization through the Synchronizable base.
 */
package vet.inpulse.core.models.model

import kotlinx.serialization.Serializable
import java.util.UUID
import vet.inpulse.core.models.utils.UuidAsStringSerialzer

/**
 * Species and breed each pair a nullable numeric id with a free-text custom value, and a new
 * record starts with deleted false and lastModified 0.
 */
@Serializable
data class Patient(
    var name: String,
    @Deprecated("Use OwnerId instead")
    var ownerName: String? = null,
    var gender: Gender = Gender.UNKNOWN,

    var speciesId: Int? = null,
    var customSpecies: String? = null,

    var breedId: Int? = null,
    var customBreed: String? = null,

    var birthDate: Long? = null,

    var weight: Float? = null,

    @Serializable(with = UuidAsStringSerialzer::class)
    override var id: UUID? = null,

    @Serializable(with = UuidAsStringSerialzer::class)
    var ownerId: UUID? = null,

    override var deleted: Boolean = false,
    override var lastModified: Long = 0L,

    ) : Synchronizable() {
    /**
     * Always reports PATIENT, so every instance carries the same synchronization type whatever its
     * field values.
     */
    override fun type(): SynchronizableType = SynchronizableType.PATIENT

}
