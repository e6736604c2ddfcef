/*
 * Adds the record id, type path and stream id as path segments, then a last_modified query
 * parameter. For example, lastModified 123 gives …/id/path/stream?last_modified=123.
 */
package vet.inpulse.core.client.apis.impl

import java.util.UUID
import vet.inpulse.core.models.model.StreamDataType
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments

internal class StreamFileUrlBuilder(
    val recordId: UUID,
    val type: StreamDataType,
    val streamId: String,
    val lastModified: Long,
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.appendPathSegments(
            recordId.toString(),
            type.path,
            streamId
        )
        url.parameters.append("last_modified", lastModified.toString())
    }
}
