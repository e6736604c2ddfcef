/*
 * Exposes the count of unanswered pings as state from an initializable module.
 */
package vet.inpulse.libcomm.core.device.module

import kotlinx.coroutines.flow.StateFlow

interface PingerModule : InitializableDeviceModule {
    val unansweredPings : StateFlow<Int>
}
