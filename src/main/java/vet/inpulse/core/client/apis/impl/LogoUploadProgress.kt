/*
 * Sends an Uploading update with the bytes uploaded so far and the total into the producer's
 * channel, suspending until the channel accepts it.
 */
package vet.inpulse.core.client.apis.impl

import kotlinx.coroutines.channels.ProducerScope
import vet.inpulse.core.client.apis.UploadProgress

suspend fun ProducerScope<UploadProgress>.reportLogoUploadProgress(
    bytesUploaded: Long,
    totalBytes: Long,
) {
    send(UploadProgress.Uploading(bytesUploaded, totalBytes))
}
