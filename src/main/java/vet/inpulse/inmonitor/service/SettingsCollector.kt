/*
 * Applies each emitted ECG setting to the activity and its graphs; the settings are stored first,
 * then graphs must be non-null.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.flow.FlowCollector
import med.inpulse.onlineecgview.EcgSettings

class SettingsCollector(private val activity: MonitorAcquisitionActivity) : FlowCollector<EcgSettings> {
    override suspend fun emit(settings: EcgSettings) {
        activity.logger.d(SettingsLogMessage(settings))
        activity.settings = settings

        // Throws a NullPointerException if the graphs view isn't set up yet.
        activity.graphs!!.setSettings(settings)
    }
}
