package vet.inpulse.inmonitor.service

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.acquisition.modules.TemperatureAcquisitionControllerModule

/**
 * Collects data from [temperatureSampleStream] and updates UI accordingly when data is received
 *
 * @param activity [MonitorAcquisitionActivity]
 */
internal suspend fun CoroutineScope.collectTemperature(
    tempModule: TemperatureAcquisitionControllerModule,
    activity: MonitorAcquisitionActivity,
) {
    // Each sample replaces the displayed values; earlier readings are not kept.
    tempModule.temperatureSampleStream
        .collect(TemperatureSampleCollector(activity))
}
