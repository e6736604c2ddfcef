/*
 * Talks to an authentication server over HTTP through its own copy of the injected Ktor client,
 * which never throws on error statuses, so each method checks the status itself. Login takes two
 * requests: getAccessToken first calls getCode, which sends the user's credentials as Basic auth
 * to the authorize endpoint and reads a code from the Location header. It then trades that code
 * for a token, using the OAuth client id and secret as Basic auth. getUserInfo sends that token's
 * type and access token. Public calls turn non-success statuses into ApiResult.Failed with the
 * response, and exceptions while reading the body into Failed with a null response.
 */
package vet.inpulse.core.client.apis.impl

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.Url
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.http.parameters
import io.ktor.util.encodeBase64
import vet.inpulse.core.client.apis.ApiResult
import vet.inpulse.core.client.apis.AuthServerResponse
import vet.inpulse.core.client.apis.AuthToken
import vet.inpulse.core.client.apis.AuthenticationApi
import vet.inpulse.core.client.apis.CheckEmailResponse
import vet.inpulse.core.models.cloud.AuthRegisterResponse
import vet.inpulse.core.models.cloud.AuthUserInfo

class AuthenticationApiKtor(
    client: HttpClient,
    val config: AuthenticationApiConfig
) : AuthenticationApi {
    /**
     * Base URL for the user-account endpoints used by checkEmail, getUserInfo, register and
     * resendToken.
     */
    private val apiUrl = config.baseUrl / "api/user_account"

    private val client = client.config {
        // With this off, non-2xx responses return normally instead of throwing, so each method can
        // wrap the failing response in ApiResult.Failed.
        expectSuccess = false
        install(ContentNegotiation) {
            kotlinxSerializationJson()
        }
        installDefaultPlugins(this@AuthenticationApiKtor.config.log, HttpClientConfig::class.simpleName)
    }

    /**
     * Returns the reconfigured client built above, not the one passed to the constructor.
     */
    fun getClient(): HttpClient {
        return client
    }

    /**
     * Base64 of "user:pw" behind the Basic scheme; for user "a" and pw "b", "a:b" becomes "YTpi",
     * giving "Basic YTpi".
     */
    private fun generateBasicAuthString(user: String, pw: String): String {
        "$user:$pw".toByteArray().encodeBase64().let {
            return "Basic $it"
        }
    }

    // Requests an OAuth authorization code; the server returns it in the "code" query parameter of the Location header.
    private suspend fun getCode(
        email: String,
        password: String
    ): ApiResult<String> {
        val response = client.get(config.baseUrl / "oauth/authorize") {
            url {
                parameters.append("response_type", "code")
                parameters.append("client_id", config.oauthClientId)
            }
            header("Authorization", generateBasicAuthString(email, password))
        }
        // Only statuses greater than 400 are rejected here; any lower status, such as a redirect,
        // goes on to the Location check.
        if (response.status.value > 400) return ApiResult.Failed(response)
        val location = response.headers["Location"]
            ?: return ApiResult.Failed(response, IllegalStateException("Location header not found"))

        // A Location ending in "?code=xyz" yields Success("xyz"); without a code parameter the
        // error message includes the whole Location value.
        return Url(location).parameters["code"]?.let { ApiResult.Success(it) }
            ?: return ApiResult.Failed(
                response,
                error = IllegalStateException("code parameter not found on $location")
            )
    }

    override suspend fun checkEmail(email: String): ApiResult<CheckEmailResponse> {
        val response = client.get(apiUrl / "check_email") {
            url {
                parameters.append("email", email)
            }
        }
        // The body is decoded first into AuthServerResponse, and a decoding exception becomes
        // Failed with no response.
        val result: ApiResult<AuthServerResponse> = try {
            if (!response.status.isSuccess()) {
                ApiResult.Failed(response)
            } else {
                ApiResult.Success(response.body<AuthServerResponse>())
            }
        } catch (e: Exception) {
            ApiResult.Failed(null, e)
        }
        // CheckEmailResponse.fromResponse may also throw, which gives Failed with a null response;
        // a Failed from the first stage is rebuilt only to change its type parameter.
        return when (result) {
            is ApiResult.Success -> try {
                ApiResult.Success(CheckEmailResponse.fromResponse(result.value))
            } catch (e: Exception) {
                ApiResult.Failed(null, e)
            }
            is ApiResult.Failed -> ApiResult.Failed(result.response, result.error)
        }
    }

    override suspend fun getAccessToken(email: String, password: String): ApiResult<AuthToken> {
        // If getCode fails, its response and error are passed on and the token endpoint is never
        // called.
        val code = when (val result = getCode(email, password)) {
            is ApiResult.Success -> result.value
            is ApiResult.Failed -> return ApiResult.Failed(result.response, result.error)
        }
        val response = client.post(config.baseUrl / "oauth/token") {
            contentType(ContentType.Application.Json)
            // The client's own id and secret, not the user's credentials, authenticate the code
            // exchange.
            header("Authorization", generateBasicAuthString(config.oauthClientId, config.oauthClientSecret))
            setBody(
                FormDataContent(
                    parameters {
                        append("code", code)
                        append("grant_type", "authorization_code")
                    }
                )
            )
        }
        return try {
            // This return exits with the response attached, while an exception from body decoding
            // lands in the catch and loses the response.
            if (!response.status.isSuccess()) return ApiResult.Failed(response)
            ApiResult.Success(response.body<AuthToken>())
        } catch (e: Exception) {
            ApiResult.Failed(null, e)
        }
    }

    override suspend fun getUserInfo(token: AuthToken): ApiResult<AuthUserInfo> {
        val response = client.get(apiUrl / "info") {
            // For token_type "Bearer" and access_token "abc" the header is "Bearer abc".
            header("Authorization", "${token.token_type} ${token.access_token}")
        }
        return try {
            if (!response.status.isSuccess()) return ApiResult.Failed(response)
            ApiResult.Success(response.body<AuthUserInfo>())
        } catch (e: Exception) {
            ApiResult.Failed(null, e)
        }
    }

    override suspend fun register(
        userName: String,
        password: String,
        firstName: String,
        lastName: String,
        document: String,
        phoneNumber: String
    ): ApiResult<AuthRegisterResponse> {
        // The registration fields are sent as form parameters in the body; failures are handled
        // the same way as in getUserInfo.
        val response = client.post(apiUrl / "register") {
            contentType(ContentType.Application.Json)
            setBody(
                FormDataContent(
                    parameters {
                        append("userName", userName)
                        append("password", password)
                        append("firstName", firstName)
                        append("lastName", lastName)
                        append("document", document)
                        append("phoneNumber", phoneNumber)
                    }
                )
            )
        }
        return try {
            if (!response.status.isSuccess()) return ApiResult.Failed(response)
            ApiResult.Success(response.body<AuthRegisterResponse>())
        } catch (e: Exception) {
            ApiResult.Failed(null, e)
        }
    }

    override suspend fun resendToken(email: String): ApiResult<AuthServerResponse> {
        // The email goes in the query string, and this POST sends no body.
        val response = client.post(apiUrl / "resend_veritication_token") {
            url {
                parameters.append("email", email)
            }
        }
        return try {
            if (!response.status.isSuccess()) return ApiResult.Failed(response)
            ApiResult.Success(response.body<AuthServerResponse>())
        } catch (e: Exception) {
            ApiResult.Failed(null, e)
        }
    }
}
