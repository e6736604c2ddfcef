/*
 * Holds shared HTTP client helpers: default Ktor plugins, JSON negotiation with UUIDs as strings,
 * turning a response into an ApiResult, a tolerant Jackson mapper setup, and lowercase URL
 * segments for model enums.
 */
package vet.inpulse.core.client.apis.impl

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.plugins.Charsets
import io.ktor.client.plugins.compression.ContentEncoding
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.statement.HttpResponse
import io.ktor.http.URLBuilder
import io.ktor.http.Url
import io.ktor.http.appendPathSegments
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json
import java.util.UUID
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.serializersModuleOf
import vet.inpulse.core.client.apis.ApiResult
import vet.inpulse.core.models.model.RecordDataType
import vet.inpulse.core.models.model.StreamDataType
import vet.inpulse.core.models.model.SynchronizableType
import vet.inpulse.core.models.utils.UuidAsStringSerialzer

operator fun Url.div(s: String): Url = URLBuilder(this).appendPathSegments(s).build()

/**
 * Always sets UTF-8 and content encoding, and adds logging of everything (level ALL) through
 * ApiLogger only when shouldLog is true.
 */
internal fun HttpClientConfig<*>.installDefaultPlugins(shouldLog: Boolean = false, tag: String? = null) {
    Charsets { register(Charsets.UTF_8) }

    if (shouldLog)
        install(Logging) {
            logger = ApiLogger(tag)
            level = LogLevel.ALL
        }

    ContentEncoding()
}

@OptIn(ExperimentalSerializationApi::class)
internal fun ContentNegotiationConfig.kotlinxSerializationJson(
    extraConfigs: JsonBuilder.() -> Unit = {}
) {
    val moduleForUuid = serializersModuleOf(UUID::class, UuidAsStringSerialzer)

    json(Json {
        // Unknown keys are skipped, input must be strict JSON, defaults are left out when
        // encoding, and invalid values for fields with defaults fall back to those defaults.
        ignoreUnknownKeys = true
        isLenient = false
        encodeDefaults = false
        coerceInputValues = true
        serializersModule = moduleForUuid

        // Runs last so callers can override any setting above.
        extraConfigs()
    })
}

/**
 * A 2xx status gives Success with the decoded body, and any other status gives Failed holding the
 * response. Any exception, such as a body that won't decode as T, gives Failed with no response.
 */
internal suspend inline fun <reified T> HttpResponse.tryToDeserializeBody(): ApiResult<T> = try {
    when (status.isSuccess()) {
        true -> ApiResult.Success(body())
        false -> ApiResult.Failed(this)
    }
} catch (e: Exception) {
    ApiResult.Failed(null, e)
}

internal fun ObjectMapper.withDefaultConfiguration() = registerKotlinModule()
    .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
    .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE)

/**
 * Turns a constant named FOO_BAR into the path segment foo_bar.
 */
fun RecordDataType.toUrlPath() = name.lowercase()

fun SynchronizableType.toUrlPath() = name.lowercase()

fun StreamDataType.toUrlPath() = name.lowercase()
