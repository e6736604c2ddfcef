/*
 * Builds the log message after a successful stream file sync, listing the references of all the
 * headers and formatted only on invocation.
 */
package vet.inpulse.core.client.cloudSync.impl

import vet.inpulse.core.models.streams.StreamDataHeader
import vet.inpulse.core.models.streams.reference

internal class SyncStreamFilesSuccessMessage(
    private val headers: List<StreamDataHeader>,
) : () -> String {
    override fun invoke(): String = "syncStreamFiles was successful for headers ${headers.map { it.reference }}"
}
