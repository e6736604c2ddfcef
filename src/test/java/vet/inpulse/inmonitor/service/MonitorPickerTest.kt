/*
 * Checks that a picker opened for configuration never starts the service or offers the start
 * action, and that the network device picked to monitor is acquired over TCP. The configuration
 * part drives the picker's view model directly, through config and its end, and closes that picker
 * before the monitoring part opens a new one through MonitorHost's network().
 */
package vet.inpulse.inmonitor.service

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import vet.inpulse.android.devicepicker.DeviceInterface
import vet.inpulse.android.devicepicker.DevicePickerViewShowing
import vet.inpulse.android.devicepicker.clickable
import vet.inpulse.android.devicepicker.vm.DevicePickerViewModel
import vet.inpulse.core.models.model.KnownSpecies
import vet.inpulse.inmonitor.R
import vet.inpulse.libcomm.core.io.IOOperator

/** Job 0: the picker opened for configuration starts nothing; opened to monitor, the picked device is monitored. */
class MonitorPickerTest : MonitorHost() {
    /**
     * The cast is to the app's own fragment subclass, so a picker that hosts another fragment
     * fails here with a ClassCastException.
     */
    private fun MonitorDevicePickerActivity.fragment() =
        supportFragmentManager.findFragmentById(R.id.device_picker_fragment) as MonitorDevicePickerFragment

    @Test
    fun configurationOnlyStartsNothingAndPickingToMonitorStartsTheServiceAndTheMonitorScreen() {
        val start = app.getString(vet.inpulse.android.R.string.inp_start_recording)
        // The listing's drawer item: configuring and its firmware update are ConfigureDeviceTest's and FirmwareUpdateTest's
        val config = picker(MonitorDevicePickerActivity.startAcquisitionWithRecord(app, KnownSpecies.CAT, true))
        // The view model may not exist right after setup, so await polls until it does.
        val vm = await { config.get().fragment().viewModel.get() } as DevicePickerViewModel
        vm.onConfig(await { vm.deviceList.value.singleOrNull() }, DeviceInterface.WIFI)
        await { vm.showing.value as? DevicePickerViewShowing.Configuring }
        // restartLocate = true sends the picker back to locating, so the single device has to be
        // listed again before the checks below.
        vm.onDeviceEndConfig(restartLocate = true)
        await { vm.deviceList.value.singleOrNull() }
        // With the list back, the configuration picker must offer no start action, and no service
        // may have been started.
        assertNull(config.get().fragment().clickable(start))
        assertNull(shadowOf(app).nextStartedService)
        config.pause().stop().destroy()

        network()
        assertEquals(MonitorAcquisitionService.ServiceState.ACQUIRING, service.serviceState.value)
        assertEquals(IOOperator.Interface.SOCKET_TCP, service.connectedDevice.value!!.`interface`)
    }
}
