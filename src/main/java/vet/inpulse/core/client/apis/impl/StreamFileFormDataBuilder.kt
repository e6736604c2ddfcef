/*
 * Appends each given source to a multipart form as a part named files. Each part is sent as
 * octet-stream, with its map key as the filename.
 */
package vet.inpulse.core.client.apis.impl

import io.ktor.client.request.forms.FormBuilder
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import okio.Source
import okio.buffer

/**
 * Adds needed information to upload a stream file to curently specified form.
 */
internal class StreamFileFormDataBuilder(val files: Map<String, Source>) : (FormBuilder) -> Unit {
    override fun invoke(formData: FormBuilder) {
        for (file in files) {
            // Reads the whole source into a byte array before appending, so each file is held
            // fully in memory.
            val content = file.value.buffer().readByteArray()
            formData.append(
                "files", content, Headers.build {
                    append(HttpHeaders.ContentType, "application/octet-stream")
                    append(HttpHeaders.ContentDisposition, "filename=${file.key}")
                }
            )
        }
    }
}
