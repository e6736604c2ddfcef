package vet.inpulse.core.client.apis

/**
 * The token is fetched first and is needed for the user-info call; the first failure is passed on
 * with its response and error.
 */
suspend fun AuthenticationApi.getAuthSession(email: String, password: String): ApiResult<AuthSession> {
    return when (val token = this.getAccessToken(email, password)) {
        is ApiResult.Success -> {
            val userInfo = this.getUserInfo(token.value)
            when (userInfo) {
                is ApiResult.Success -> {
                    try {
                        ApiResult.Success(
                            AuthSession.create(email, password, userInfo.value, token.value)
                        )
                    } catch (ex: Exception) {
                        // A failure building the session has no server response, so it is passed
                        // as null.
                        ApiResult.Failed(null, ex)
                    }
                }
                is ApiResult.Failed -> ApiResult.Failed(userInfo.response, userInfo.error)
            }
        }
        is ApiResult.Failed -> ApiResult.Failed(token.response, token.error)
    }
}
