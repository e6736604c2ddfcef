/*
 * An object usable wherever a () -> String function is expected, always returning one fixed
 * message.
 */
package vet.inpulse.core.client.cloudSync.impl

internal object SynchronizationCrashedMessage : () -> String {
    override fun invoke() = "synchronization crashed"
}
