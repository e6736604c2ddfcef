/*
 * Adds a suspending initialize step, given a CoroutineScope, on top of DeviceModule.
 */
package vet.inpulse.libcomm.core.device.module

import kotlinx.coroutines.CoroutineScope

interface InitializableDeviceModule : DeviceModule {
    suspend fun initialize(scope: CoroutineScope)
}
