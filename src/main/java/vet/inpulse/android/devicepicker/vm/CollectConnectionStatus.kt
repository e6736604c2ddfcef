/*
 * Watches a device's channel status and, on any error or disconnect, drops the connection and
 * returns the picker to the locator: it clears the connected device, disconnects, cancels the
 * given scope, resets config state, restarts locating, shows the locator view and emits a
 * notification.
 */
package vet.inpulse.android.devicepicker.vm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filter
import vet.inpulse.android.devicepicker.DevicePickerViewShowing
import vet.inpulse.android.devicepicker.IDevicePickerViewModel
import vet.inpulse.libcomm.core.device.friendlyName
import vet.inpulse.libcomm.core.device.types.Device
import vet.inpulse.libcomm.core.io.engine.ChannelStatus

suspend fun DevicePickerViewModel.collectConnectionStatus(device: Device, newScope: CoroutineScope) {
    device.connectionStatus().filter { it is ChannelStatus.Error || it == ChannelStatus.Disconnected }
        .collect {
            //on disconnect or error, return to locator
            connectedDevice = null
            device.disconnect()
            // Cancelling newScope cancels every coroutine running in that scope.
            newScope.cancel()
            resetConfigState()
            startLocating()
            this.showing.value = DevicePickerViewShowing.Locator
            // Uses the device's friendly name, or a name derived from its device type when that is
            // null.
            notificationFlow.emit(
                IDevicePickerViewModel.Notification(
                    type = IDevicePickerViewModel.Notification.DeviceDisconnected(
                        deviceName = device.deviceInfo.friendlyName ?: friendlyName(device.deviceInfo.deviceType)
                    )
                )
            )

        }
}
