/*
 * Fixed log message for a failed stream file sync, produced on invocation.
 */
package vet.inpulse.core.client.cloudSync.impl

internal object FailedSyncLogMessage : () -> String {
    override fun invoke(): String = "failed to sync stream files"
}
