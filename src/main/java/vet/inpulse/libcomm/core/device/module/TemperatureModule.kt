/*
 * Exposes temperature readings as a flow from a module that needs initialization.
 */
package vet.inpulse.libcomm.core.device.module

import kotlinx.coroutines.flow.Flow
import vet.inpulse.libcomm.core.device.data.TemperatureData

interface TemperatureModule  : InitializableDeviceModule {
    fun temperatureStream(): Flow<TemperatureData>
}
