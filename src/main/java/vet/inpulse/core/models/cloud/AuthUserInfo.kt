/*
 * Serializable user profile: UUID id plus name, document and phone strings.
 */
package vet.inpulse.core.models.cloud

import kotlinx.serialization.Serializable
import java.util.UUID
import vet.inpulse.core.models.utils.UuidAsStringSerialzer

@Serializable
data class AuthUserInfo(
    @Serializable(with = UuidAsStringSerialzer::class) val id: UUID,
    val firstName: String,
    val lastName: String,
    val document: String,
    val phoneNumber: String,
)
