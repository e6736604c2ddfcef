/*
 * Builds, on invocation, a log line with the received device info and the number of bytes used for
 * the packet size.
 */
package vet.inpulse.libcomm.core.locator

internal class DeviceInfoLog(
    private val deviceInfo: DeviceInfo,
    private val numBytesForPacketSize: Int,
) : () -> String {
    override fun invoke(): String {
        return "DeviceInfo from device: $deviceInfo   " +
            "(using $numBytesForPacketSize bytes)"
    }
}
