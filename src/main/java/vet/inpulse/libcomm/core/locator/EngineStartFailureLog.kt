/*
 * Builds, on invocation, the message logged when an engine cannot start for a device interface.
 */
package vet.inpulse.libcomm.core.locator

import vet.inpulse.libcomm.core.io.engine.ThreadedCommunicationEngine

internal class EngineStartFailureLog(
    private val interfaceInfo: DeviceInterfaceInfo,
    private val engine: ThreadedCommunicationEngine,
) : () -> String {
    override fun invoke(): String {
        return buildString {
            append("Couldn't start engine for device $interfaceInfo")
            // The USB permission hint is added only when the engine's operator reports a USB
            // interface; otherwise the message ends after the interface info.
            if (engine.ioOperator.getInterface().isUsb()) {
                append(" Check if system has permission to open USB device.")
            }
        }
    }
}
