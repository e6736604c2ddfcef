/*
 * Builds the log message for the start of a stream file sync, listing each header's reference and
 * formatted only when invoked.
 */
package vet.inpulse.core.client.cloudSync.impl

import vet.inpulse.core.models.streams.StreamDataHeader
import vet.inpulse.core.models.streams.reference

internal class SyncStartedLogMessage(
    private val headers: List<StreamDataHeader>,
) : () -> String {
    override fun invoke(): String = "starting to sync stream files for headers: ${headers.map { it.reference }}"
}
