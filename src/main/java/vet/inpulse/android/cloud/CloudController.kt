package vet.inpulse.android.cloud

import vet.inpulse.android.auth.AuthSessionProvider
import vet.inpulse.core.client.apis.ApiResult
import vet.inpulse.core.client.apis.ApplicationApi
import vet.inpulse.core.client.apis.AuthSession
import vet.inpulse.core.client.apis.AuthenticationApi
import vet.inpulse.core.client.apis.getAuthSession
import vet.inpulse.core.client.persistence.ClientDataRepository

/**
 * Signs in against the account API and makes the session the app's current one.
 */
class CloudController(
    private val authApi: AuthenticationApi,
    private val api: ApplicationApi,
    private val repo: ClientDataRepository,
    private val sessionProvider: AuthSessionProvider,
) {
    /**
     * The session of [email]. A refused sign-in fails with the server's status in the message
     * ("401 Unauthorized" for a wrong password). On success the session is made current and kept,
     * and the monitor API drops the token it held, so that its next call takes the new session's.
     */
    suspend fun login(email: String, password: String): Result<AuthSession> =
        when (val result = authApi.getAuthSession(email, password)) {
            is ApiResult.Success -> {
                sessionProvider.setCurrentAuthSession(result.value)
                sessionProvider.persistSession()
                api.clearToken()
                Result.success(result.value)
            }
            is ApiResult.Failed -> Result.failure(
                result.error ?: IllegalStateException("Login failed (status = ${result.response?.status})")
            )
        }
}
