/*
 * Bundles the sign-in credentials, the user's first and last name and the token's account id,
 * access token and type into one session value.
 */
package vet.inpulse.core.client.apis

import vet.inpulse.core.models.cloud.AuthUserInfo

/**
 * The constructor is private, so outside code builds a session through create.
 */
data class AuthSession private constructor(
    val email: String,
    val password: String,
    val accountId: String,
    val firstName: String,
    val lastName: String,
    val accessToken: AccessToken,
    val tokenType: String
) {
    companion object {
        fun create(
            email: String,
            pass: String,
            userInfo: AuthUserInfo,
            token: AuthToken
        ): AuthSession {
            // The raw access_token string is wrapped in AccessToken, while the token's expires_in
            // and scope are not kept.
            return AuthSession(
                email, pass, token.accountId, userInfo.firstName, userInfo.lastName,
                AccessToken(token.access_token), token.token_type
            )
        }
    }
}
