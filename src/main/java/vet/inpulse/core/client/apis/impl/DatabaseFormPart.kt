/*
 * Adds a zipped database to a multipart form as the part "database", streamed from an okio Source
 * as octet-stream with the filename database.zip.
 */
package vet.inpulse.core.client.apis.impl

import io.ktor.client.request.forms.FormBuilder
import io.ktor.client.request.forms.InputProvider
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.utils.io.streams.asInput
import okio.Source
import okio.buffer

class DatabaseFormPart(private val size: Long?, private val zipFile: Source) : (FormBuilder) -> Unit {
    /**
     * Every call to the provider buffers the same zipFile, and reading consumes the Source. A null
     * size means the length is not declared.
     */
    override fun invoke(formData: FormBuilder) = formData.append(
        key = "database",
        value = InputProvider(size) { zipFile.buffer().inputStream().asInput() },
        headers = Headers.build {
            append(
                HttpHeaders.ContentType,
                ContentType.Application.OctetStream.toString()
            )
            append(
                HttpHeaders.ContentDisposition,
                "filename=database.zip"
            )
        }
    )
}
