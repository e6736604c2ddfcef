/*
 * Requests geolocation data as JSON from the json path under baseUrl and decodes it into
 * GeoLocationData, with every outcome wrapped in a Result.
 */
package vet.inpulse.core.client.apis.impl

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.get
import io.ktor.client.request.accept
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.Url
import io.ktor.http.isSuccess
import vet.inpulse.android.standIn
import vet.inpulse.core.client.apis.GeoLocationApi
import vet.inpulse.core.client.apis.GeoLocationData

class GeoLocationApiKtor(
    client: HttpClient,
    private val baseUrl: Url = Url(standIn("ip-api/") ?: "http://ip-api.com/"),
) : GeoLocationApi {

    /**
     * Sent as the fields query parameter to limit which properties the service returns, including
     * status and message.
     */
    private val jsonFields = "status,message,continent,continentCode,country,countryCode,region,regionName,city,district,zip,lat,lon,timezone,offset,currency,isp,org,as,asname,reverse,mobile,proxy,hosting,query"

    /**
     * With expectSuccess off, a non-2xx status doesn't make get throw, so the status check below
     * handles it.
     */
    val client = client.config {
        expectSuccess = false
        install(ContentNegotiation) {
            kotlinxSerializationJson()
        }
        installDefaultPlugins()
    }

    override suspend fun getGeolocationData(): Result<GeoLocationData> = runCatching {
        val response = client.get(baseUrl / "json") {
            parameter("fields", jsonFields)
            accept(ContentType.Application.Json)
        }

        if ( response.status.isSuccess() ) {
            return@runCatching response.body<GeoLocationData>()
        }
        else {
            // error throws IllegalStateException, which runCatching turns into a failed Result
            // that carries the status and the raw body text.
            error("Api returned ${response.status} with body:\n${response.bodyAsText()}")

        }

    }

}
