/*
 * Turns anesthetic and NIBP report data into PDF documents or a PNG chart by posting it to a
 * remote generator and writing the returned bytes into an okio Sink. Each public method chooses an
 * endpoint under the configured base URL and an Accept type, then hands off to one shared post
 * helper. The helper builds the request, checks the status itself and copies the body into the
 * caller's sink. Failures come back inside the Result, while cancellation is rethrown so coroutine
 * cancellation still propagates.
 */
package vet.inpulse.core.client.apis.impl

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.util.reflect.typeInfoImpl
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpStatement
import vet.inpulse.core.client.apis.PdfGeneratorApi
import vet.inpulse.core.models.report.anesthetic_record.AnestheticReportDataV1
import vet.inpulse.core.models.report.nibp.NibpReportData
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.Url
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.http.takeFrom
import java.util.TimeZone
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import okio.Sink
import okio.buffer

class PdfGeneratorApiKtor(
    client: HttpClient,
    config: PdfGeneratorApiConfig,
) : PdfGeneratorApi {

    private val apiUrl: Url = config.baseUrl
    private val client: HttpClient = client.config {
        // Ktor does not throw on non-2xx responses here; the explicit check in post turns a bad
        // status into a failed Result whose message carries the URL and status.
        expectSuccess = false
        // Properties still at their default values are left out of the JSON sent to the generator.
        install(ContentNegotiation) { kotlinxSerializationJson { encodeDefaults = false } }
        installDefaultPlugins(config.log, HttpClientConfig::class.simpleName)
    }

    /**
     * Sends reportData as the JSON body with the record id and time zone id as query parameters,
     * then copies the whole response body into output. Any exception other than cancellation,
     * including a failed status check, ends up in the returned Result.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private suspend inline fun <reified T> post(
        url: Url,
        recordId: UUID,
        reportData: T?,
        timeZone: TimeZone,
        output: Sink,
        accept: ContentType = ContentType.Application.Json,
        op: HttpRequestBuilder.() -> Unit = {},
    ): Result<Unit> = runCatching<Unit> {
        val request = HttpRequestBuilder()
        request.url.takeFrom(url)
        request.contentType(ContentType.Application.Json)
        request.parameter("id", recordId.toString())
        request.parameter("timezone", timeZone.id)
        request.accept(accept)
        // The caller's extra settings run after the shared query parameters, before the body and
        // method are set.
        request.op()
        // No data sends an empty body; already encoded content is sent as is, anything else is serialized as T
        request.setBody(reportData)
        request.method = HttpMethod.Post
        val response = HttpStatement(request, client).execute()
        check(response.status.isSuccess()) { "Failed on using PdfGeneratorApi [url: $url, status: ${response.status}]" }
        // Closing the buffered wrapper also closes the caller's output sink, so output cannot be
        // written to after this call.
        output.buffer().use { sink ->
            sink.write(
                response.call.bodyNullable(
                    typeInfoImpl(typeOf<ByteArray>().javaType, ByteArray::class, typeOf<ByteArray>())
                ) as ByteArray
            )
        }
    }.onFailure { if (it is CancellationException) throw it }

    override suspend fun buildAnestheticReportPdf(recordId: UUID, reportData: AnestheticReportDataV1?, output: Sink, timeZone: TimeZone): Result<Unit> =
        post(url = apiUrl / "generate_pdf", recordId, reportData, timeZone, output, accept = ContentType.Application.Pdf)

    override suspend fun buildAnestheticReportChart(recordId: UUID, reportData: AnestheticReportDataV1?, output: Sink, timeZone: TimeZone, widthPx: Double?): Result<Unit> =
        post(url = apiUrl / "generate_chart", recordId, reportData, timeZone, output, accept = ContentType.Image.PNG) {
            // Ktor skips a null parameter value, so a null widthPx sends no width at all, while
            // 800.0 sends width=800.0.
            parameter("width", widthPx)
        }

    override suspend fun buildNibpReport(recordId: UUID, reportData: NibpReportData?, output: Sink, timeZone: TimeZone): Result<Unit> =
        post(url = apiUrl / "generate_nibp_pdf", recordId, reportData, timeZone, output, accept = ContentType.Application.Pdf)

}
