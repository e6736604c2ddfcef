/*
 * Adds an image to a multipart form as the part "logo". Its content type and filename come from
 * the lowercased name of the image extension, and LogoInput supplies the bytes.
 */
package vet.inpulse.core.client.apis.impl

import io.ktor.client.request.forms.FormBuilder
import io.ktor.client.request.forms.InputProvider
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import okio.Source
import vet.inpulse.core.client.apis.SupportedImageExtension

class LogoFormPart(private val size: Long?, private val source: Source, private val imageExtension: SupportedImageExtension) : (FormBuilder) -> Unit {
    override fun invoke(formData: FormBuilder) = formData.append(
        key = "logo",
        value = InputProvider(size, LogoInput(source)),
        headers = Headers.build {
            // A constant named PNG gives image/png and the quoted filename "logo.png".
            append(
                HttpHeaders.ContentType,
                "image/${imageExtension.name.lowercase()}"
            )
            append(
                HttpHeaders.ContentDisposition,
                "filename=\"logo.${imageExtension.name.lowercase()}\""
            )
        }
    )
}
