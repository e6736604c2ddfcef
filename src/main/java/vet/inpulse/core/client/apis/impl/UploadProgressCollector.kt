/*
 * Turns upload progress callbacks into Uploading events sent to a producer scope; send suspends
 * until the channel accepts each event.
 */
package vet.inpulse.core.client.apis.impl

import kotlinx.coroutines.channels.ProducerScope
import vet.inpulse.core.client.apis.UploadProgress

internal class UploadProgressCollector(
    val scope: ProducerScope<UploadProgress>
) : suspend (Long, Long) -> Unit{
    override suspend fun invoke(uploaded: Long, total: Long) {
        scope.send(UploadProgress.Uploading(uploaded, total))
    }
}
