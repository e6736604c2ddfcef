/*
 * Builds a failure message that embeds the record's UUID on each call.
 */
package vet.inpulse.inmonitor.service

import java.util.UUID

class RecordLoadFailure(
    private val recordId: UUID
) : () -> String {
    override fun invoke(): String = "failed to load record $recordId"
}
