package vet.inpulse.libcomm.core.device.module

import kotlinx.coroutines.flow.Flow

interface TemperatureModule  : InitializableDeviceModule {
    /**
     * Each emission is a list, so one update may carry several measurements.
     */
    fun temperatureStream(): Flow<List<TemperatureMeasurement>>
}
