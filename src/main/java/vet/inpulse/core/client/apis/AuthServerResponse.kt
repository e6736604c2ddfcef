/*
 * Serializable server reply carrying an integer code and a message.
 */
package vet.inpulse.core.client.apis

import kotlinx.serialization.Serializable

@Serializable
data class AuthServerResponse constructor(
    val code: Int,
    val message: String
)
