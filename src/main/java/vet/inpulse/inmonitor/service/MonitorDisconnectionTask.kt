package vet.inpulse.inmonitor.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import vet.inpulse.libcomm.core.device.types.Device
import vet.inpulse.libcomm.core.io.engine.ChannelStatus

/**
 * Handles device disconnections during an acquisition.
 *
 * Will attempt to reconnect to the same device and restart the acquisition.
 */
internal class MonitorDisconnectionTask(
    private val device: Device,
    private val service: MonitorAcquisitionService
) {
    suspend operator fun CoroutineScope.invoke() {
        // The address is read before the device is cleared, so later scans can pick out this same
        // device.
        val macAddress = device.deviceInfo.macAddress

        // Suspends until a disconnection is triggered.
        service.logger.d(AwaitingDisconnectedLog)
        // Error is matched by type and Disconnected by equality; suspends until the first of
        // either arrives.
        device.connectionStatus()
            .filter { it == ChannelStatus.Disconnected || it is ChannelStatus.Error }
            .first()
        service.logger.d(DisconnectedReceivedLog)

        // Remove device from service.
        // When it's null, is because the service is trying to reconnect.
        service.connectedDevice.update { null }
        service.activeAcquisitionHandler.update { null }

        // Retry locating the connected device.
        service.serviceState.value = MonitorAcquisitionService.ServiceState.CONNECTING
        service.selectedDevice.value = device
        service.logger.d(RetryLastDeviceLog)
        val reconnectingSuccess = service.startAcquisition()
        service.logger.d(StartAcquisitionResultLog(reconnectingSuccess))

        // Retry if reconnecting didn't succeed.
        while (reconnectingSuccess.not()) {
            service.logger.d(StartFailedLog)
            // The scan keeps running and other devices are ignored until one with the same address
            // appears.
            val reconnectDevice = service.locatorService.locateDevicesIndefinitely()
                .first { it.deviceInfo.macAddress == macAddress }
            service.logger.d(SameDeviceFoundLog(reconnectDevice))
            service.selectedDevice.value = reconnectDevice
            val restartSuccess = service.startAcquisition()
            if (restartSuccess) {
                service.logger.d(RestartedAcquisitionLog)
                // This break is the only way out of the loop, because the condition never re-reads
                // restartSuccess.
                break
            }
        }
    }
}
