/*
 * Formats, only when invoked, a log line reporting the new capno state and CO2 unit for the named
 * poll; both values are fixed at construction.
 */
package vet.inpulse.libcomm.core.device.module.impl

import vet.inpulse.libcomm.core.device.data.CapnoState
import vet.inpulse.libcomm.core.protocol.capno.CO2Unit

internal class CapnoNewStateLog(
    private val pollingName: String,
    private val newState: CapnoState,
    private val unit: CO2Unit
) : () -> String {
    override fun invoke(): String =
        "$pollingName - new state detected: $newState, unit $unit"
}
