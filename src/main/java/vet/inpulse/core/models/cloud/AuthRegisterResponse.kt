/*
 * Serializable cloud registration reply holding a message and an integer code.
 */
package vet.inpulse.core.models.cloud

import kotlinx.serialization.Serializable

@Serializable
data class AuthRegisterResponse(
    val message: String,
    val code: Int,
)
