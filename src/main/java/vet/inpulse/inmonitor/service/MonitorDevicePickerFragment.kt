/*
 * Lets the user pick a monitor device, hands it to MonitorAcquisitionService and then opens the
 * acquisition screen. Picking a real or virtual device stores it in selectedDevice. If the service
 * is already running and bound, the device goes straight to tryToStartAcquisition; otherwise the
 * service is started and bound, and onServiceConnected picks up the stored device.
 * tryToStartAcquisition stops locating, attaches an optional record, asks the service to start,
 * then either launches MonitorAcquisitionActivity or resumes locating. A saved-state flag makes
 * the picker finish when the user returns, and onDestroy stops the service only if no hand-off
 * happened.
 */
package vet.inpulse.inmonitor.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import kotlinx.atomicfu.atomic
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

import vet.inpulse.android.devicepicker.LocatorService
import vet.inpulse.android.devicepicker.fragment.DevicePickerFragment
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.core.models.model.KnownSpecies
import vet.inpulse.inmonitor.service.MonitorAcquisitionService.AcquisitionBinder
import vet.inpulse.inmonitor.service.MonitorDevicePickerActivity.MonitorDevicePickerActivityArgs
import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.device.friendlyName
import vet.inpulse.libcomm.core.device.types.Device
import vet.inpulse.libcomm.core.device.virtual.VirtualDevices

class MonitorDevicePickerFragment : DevicePickerFragment(), ServiceConnection {

	val locator: LocatorService by inject()

	private var selectedDevice: Device? = null

	private var service: MonitorAcquisitionService? = null

	val repository: ClientDataRepository by inject()

	/**
	 * Rejects a second start while one is in flight; it is cleared in the finally block, so a
	 * failed start does not leave it set.
	 */
	private var isConnecting by atomic(false)

	/**
	 * Becomes true only after the service reports a successful start; onDestroy reads it to keep
	 * the service alive for the acquisition screen.
	 */
	private var willGoToActivity by atomic(false)

	/**
	 * Records whether bindService succeeded, so unbindService in onDestroy runs only after a
	 * successful bind and at most once.
	 */
	private var isBound = false

	private lateinit var args: MonitorDevicePickerActivityArgs

	companion object {
		const val KEY_WENT_TO_ACQ = "MonitorDevicePickerFragment.wentToAcq"
	}

	private fun startAndBindService() {
		val intent = Intent(requireActivity(), MonitorAcquisitionService::class.java)
		// The service is started as well as bound, so it can outlive this binding once the picker
		// unbinds.
		ContextCompat.startForegroundService(requireActivity(), intent)
		if (requireActivity().bindService(
				intent,
				this,
				Context.BIND_ABOVE_CLIENT
			)
		) {
			isBound = true
		}
	}

	private fun tryToStartAcquisition(service: MonitorAcquisitionService, device: Device) {
		logger.d { "tryToStartAcquisition(). isConnecting: $isConnecting, device: ${friendlyName(device.deviceInfo.deviceType)}" }
		if (isConnecting) {
			return
		}
		isConnecting = true
		// Relies on args having been set in onCreateView; calling this earlier would throw because
		// args is lateinit.
		val animal = KnownSpecies.parse(args.species)
		service.selectedDevice.value = device
		service.species = animal
		lifecycleScope.launch(block = {
			willGoToActivity = false
			logger.d { "stop locating" }
			stopLocatingNow()
			delay(200)
			viewModel.get()?.setIsConnecting(true)
			val record = args.recordId?.let {
				// The record is loaded only when a recordId was passed; a failed load gives null,
				// and acquisition proceeds without a record.
				repository.loadAnestheticRecord(it).getOrNull()
			}
			record?.let {
				service.setCurrentRecord(it)
			}
			try {
				logger.d { "service.startAcquisition()" }

				// If this returns false, willGoToActivity stays false and locating restarts below;
				// if it throws, the finally block still clears the connecting state.
				val didStart = service.startAcquisition()
				logger.d { "startAcquisition() returned $didStart" }
				if (didStart) {
					willGoToActivity = true
					// onStart reads this flag to finish the picker when the user comes back from
					// acquisition.
					viewModel.get()?.saveState(KEY_WENT_TO_ACQ, true)
					val intent = MonitorAcquisitionActivity.startAcquisitionActivity(
						requireActivity(),
						presentation = args.isPresentation,
						animal,
					)
					logger.d { "start acquisition activity" }
					requireActivity().startActivity(intent)
				}
			} finally {
				viewModel.get()?.setIsConnecting(false)
				isConnecting = false
			}
			logger.d { "willGoToActivity: $willGoToActivity" }
			if (!willGoToActivity) {
				startLocating()
			}
		})
	}

	override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
		val service = (binder as AcquisitionBinder).service
		this.service = service
		// A device exists here only if one was picked before the binding completed, which is the
		// path through startAndBindService.
		selectedDevice?.let {
			logger.d { "onServiceConnected()" }
			tryToStartAcquisition(service, it)
		}
	}

	override fun onServiceDisconnected(name: ComponentName?) {
		service = null
	}

	override fun startAcquisition(selectedDevice: Device) {
		val service = this.service
		this.selectedDevice = selectedDevice
		logger.d { "startAcquisition(device: ${friendlyName(selectedDevice.deviceInfo.deviceType)})" }
		// Both conditions are needed: a running service is not yet usable until this fragment
		// holds its binder.
		if (MonitorAcquisitionService.serviceRunning.get() && service != null) {
			// Service is already running and bound
			logger.d { "service was running." }
			tryToStartAcquisition(service, selectedDevice)
		} else {
			logger.d { "start service" }
			startAndBindService()
		}
	}

	override fun startSimulation() {
		val service = this.service
		// Simulation reuses the same start path with a virtual device instead of a discovered one.
		val device = VirtualDevices.inmonitorV2()
		selectedDevice = device
		logger.d { "startSimulation()" }
		if (MonitorAcquisitionService.serviceRunning.get() && service != null) {
			// Service is already running and bound
			logger.d { "service was running." }
			tryToStartAcquisition(service, device)
		} else {
			logger.d { "start service" }
			startAndBindService()
		}
	}

	override fun onStart() {
		super.onStart()
		// A missing or non-Boolean saved value counts as false.
		val hasGoneToAcq = viewModel.get()?.getState(KEY_WENT_TO_ACQ) as? Boolean ?: false
		logger.d { "onStart(): hasGoneToAcq: $hasGoneToAcq" }
		if (hasGoneToAcq) {
			// The flag is cleared before finishing, so it cannot trigger again later.
			viewModel.get()?.saveState(KEY_WENT_TO_ACQ, false)
			// We returned back to this activity, so let's just finish
			requireActivity().finish()
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		val finishing = requireActivity().isFinishing
		logger.d { "onDestroy(). finishing: $finishing, willGoToActivity: $willGoToActivity" }
		// If activity was destructed
		if (finishing && !willGoToActivity) {
			logger.d { "service?.stopService()" }
			// Stops the service only when the activity is really finishing without a hand-off; on
			// a configuration change the service keeps running.
			this.service?.stopService()
		}
		if (isBound) {
			isBound = false
			requireActivity().unbindService(this)
			this.service = null
		}
	}

	override val locatorService: LocatorService
		get() = locator

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		// Falls back to default arguments when the host is not a MonitorDevicePickerActivity.
		args =
			(requireActivity() as? MonitorDevicePickerActivity)?.args
				?: MonitorDevicePickerActivityArgs(false, false, 0, null)
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun devicesAllowedToAcquire() = listOf(DeviceType.INMONITOR_20, DeviceType.INMONITOR_BASIC)
	override fun consumePadding(): Boolean = true
	override fun isSimulation() = args.isPresentation
	override fun isMock() = false
	/**
	 * In config-only mode, acquisition is disabled.
	 */
	override fun canStartAcquisition() = args.onlyConfig.not()
}
