package vet.inpulse.core.client.apis

/**
 * Hands the monitor API the signed-in session's access token, and a new one when the server
 * refuses the old; null when there is no session.
 */
interface AccessTokenRefresher {
    suspend fun currentTokenOrNull(): AccessToken?

    suspend fun refreshTokenOrNull(): AccessToken?
}
