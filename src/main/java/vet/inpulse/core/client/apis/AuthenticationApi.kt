/*
 * Defines the suspend calls of the account service, each returning an ApiResult, and
 * getAuthSession, which chains two of them. It asks for a token with the credentials, hands that
 * token to getUserInfo, and builds an AuthSession only when both succeed. The first failure is
 * passed on with its response and error.
 */
package vet.inpulse.core.client.apis

import vet.inpulse.core.models.cloud.AuthRegisterResponse
import vet.inpulse.core.models.cloud.AuthUserInfo

/** The account API: sign-in through OAuth, the user's info and the account's registration. */
interface AuthenticationApi {
    suspend fun checkEmail(email: String): ApiResult<CheckEmailResponse>

    suspend fun getAccessToken(email: String, password: String): ApiResult<AuthToken>

    suspend fun getUserInfo(token: AuthToken): ApiResult<AuthUserInfo>

    suspend fun register(
        userName: String,
        password: String,
        firstName: String,
        lastName: String,
        document: String,
        phoneNumber: String
    ): ApiResult<AuthRegisterResponse>

    suspend fun resendToken(email: String): ApiResult<AuthServerResponse>
}

suspend fun AuthenticationApi.getAuthSession(email: String, password: String): ApiResult<AuthSession> {
    return when (val token = this.getAccessToken(email, password)) {
        is ApiResult.Success -> {
            // Runs only after a token was granted, since the info request needs that token.
            val userInfo = this.getUserInfo(token.value)
            when (userInfo) {
                is ApiResult.Success -> {
                    // Any exception while building the session becomes a Failed with no response
                    // instead of escaping.
                    try {
                        ApiResult.Success(
                            AuthSession.create(email, password, userInfo.value, token.value)
                        )
                    } catch (ex: Exception) {
                        ApiResult.Failed(null, ex)
                    }
                }
                is ApiResult.Failed -> ApiResult.Failed(userInfo.response, userInfo.error)
            }
        }
        is ApiResult.Failed -> ApiResult.Failed(token.response, token.error)
    }
}
