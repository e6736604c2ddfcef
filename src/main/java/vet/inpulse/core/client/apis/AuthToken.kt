/*
 * Serializable token reply holding the access token and its type, expires_in, scope and account
 * id.
 */
package vet.inpulse.core.client.apis

import kotlinx.serialization.Serializable

@Serializable
data class AuthToken constructor(
    val access_token: String,
    val token_type: String,
    val expires_in: Long,
    val scope: String,
    val accountId: String
)
