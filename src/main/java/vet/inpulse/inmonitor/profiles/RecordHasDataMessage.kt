/*
 * Builds a trace message saying that the record with the given id already has data.
 */
package vet.inpulse.inmonitor.profiles

import java.util.UUID

private class RecordHasDataMessage(private val id: UUID) : () -> String {
    override fun invoke(): String {
        return "loadRecordAndInit - record $id has data - showingGraphicPage()"
    }
}
