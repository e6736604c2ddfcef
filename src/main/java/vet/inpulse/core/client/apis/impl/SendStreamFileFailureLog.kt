/*
 * Builds the log message for a failed stream-file upload only when invoked, naming the record,
 * data type, stream and response body text.
 */
package vet.inpulse.core.client.apis.impl

import java.util.UUID
import vet.inpulse.core.models.model.StreamDataType

internal class SendStreamFileFailureLog(
    val recordId: UUID,
    val type: StreamDataType,
    val streamId: String,
    val bodyAsText: String,
): () -> String {
    override fun invoke(): String = "failed to send stream file: $recordId, $type, $streamId " +
            " [body: $bodyAsText]"
}
