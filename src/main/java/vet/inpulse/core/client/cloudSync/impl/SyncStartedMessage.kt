/*
 * Fixed log message for the start of a sync, produced on invocation.
 */
package vet.inpulse.core.client.cloudSync.impl

internal object SyncStartedMessage : () -> String {
    override fun invoke(): String = "Sync started. Calculating what to synchronize"
}
