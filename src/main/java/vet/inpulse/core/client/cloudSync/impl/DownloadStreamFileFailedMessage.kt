/*
 * Fixed log message for a failed stream file download, produced on invocation.
 */
package vet.inpulse.core.client.cloudSync.impl

internal object DownloadStreamFileFailedMessage: () ->String {
    override fun invoke(): String = "Failed to download stream file"
}
