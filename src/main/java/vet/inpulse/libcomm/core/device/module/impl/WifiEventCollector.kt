/*
 * Terminal collector that republishes each received Wi-Fi event into the module's _events flow.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.device.data.WifiEvent

/**
 * Holds the module implementation only to reach its _events.
 */
internal class WifiEventCollector(
    private val impl: WifiModuleImpl
) : FlowCollector<WifiEvent> {

    override suspend fun emit(value: WifiEvent) {
        impl._events.emit(value)
    }
}
