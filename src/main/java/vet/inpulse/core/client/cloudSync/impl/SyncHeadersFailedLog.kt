/*
 * Lazy log message for a stream header synchronization failure, with no details.
 */
package vet.inpulse.core.client.cloudSync.impl

private val SyncHeadersFailedLog = { "Failed to synchronize stream headers" }
