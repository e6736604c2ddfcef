/*
 * Exposes button presses as a flow from an initializable module.
 */
package vet.inpulse.libcomm.core.device.module

import kotlinx.coroutines.flow.Flow
import vet.inpulse.libcomm.core.device.data.ButtonPress

interface ButtonHandlerModule : InitializableDeviceModule {
    fun buttonEvents(): Flow<ButtonPress>
}
