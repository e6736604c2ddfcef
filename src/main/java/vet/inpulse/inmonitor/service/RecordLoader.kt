/*
 * Parses the stored record ID and asks the service to load that record. The callback then sets the
 * record as current and updates the activity's controls.
 */
package vet.inpulse.inmonitor.service

import java.util.UUID

class RecordLoader(
    private val service: MonitorAcquisitionService,
    private val recordUuid: String?,
    private val activity: MonitorAcquisitionActivity
) {
    suspend fun load() {
        // A null or malformed recordUuid throws here, before loadRecord is ever called.
        val recordUuid = UUID.fromString(recordUuid)

        service.loadRecord(recordUuid) { record ->
            service.currentRecord = record
            activity.setStartRecordingButtonVisibility(true)
            activity.getCurrentServiceState(service)
        }
    }
}
