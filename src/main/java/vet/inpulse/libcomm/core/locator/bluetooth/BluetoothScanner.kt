package vet.inpulse.libcomm.core.locator.bluetooth

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.yield

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull

import vet.inpulse.libcomm.core.io.IOOperator
import vet.inpulse.libcomm.core.locator.DeviceInterfaceInfo
import vet.inpulse.libcomm.core.locator.InterfaceScanner
import vet.inpulse.libcomm.core.locator.InterfaceScannerEvent
import vet.inpulse.libcomm.core.locator.ScanResult
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.shared.all.log.LoggerInterface

/**
 * [BluetoothScanner] defines the logic that is shared across all the platform implementations.
 */
abstract class BluetoothScanner<A, RD> : InterfaceScanner {

    val logger: LoggerInterface = libcommLogModule.getLogger(this::class)

    /**
     * Each round emits at most one new validated device. The flow ends when a round finds none,
     * when no adapter is available, or on cancellation.
     */
    override fun findDeviceCandidates(validate: (candidate: DeviceInterfaceInfo) -> Boolean): Flow<ScanResult> = flow {

        // Shared across every inquiry round of this collection, so each MAC address reaches
        // validate at most once. A device that fails validation is never retried in later rounds.
        val knownMacAddresses = mutableSetOf<String>()

        // True while a scan result is being handed to the downstream collector.
        var emitting = false

        val adapter = getAndValidateAdapter() ?: return@flow

        try {

            // TODO we want the inquiry to run forever or only for a time period?
            @Suppress("LoopWithTooManyJumpStatements")
            while (true) {

                if (!currentCoroutineContext().isActive) {
                    return@flow
                }

                logger.d { "inquirying devices" }

                // Search for Bluetooth devices and take the first new one that passes validation
                val validDeviceTuple = inquiryRemoteDevices(adapter)
                    .buffer(Channel.RENDEZVOUS)
                    .mapNotNull { remoteDevice ->

                        val deviceInfo = remoteDevice.getDeviceInterfaceInfo()

                        // If we already know this device, we don't need to validate it again.
                        // This prevents doing I/O operations over devices we already know.
                        if (knownMacAddresses.add(deviceInfo.remoteAddress.macAddress)) {
                            logger.d { "New device found: $deviceInfo ---> knownMacs: $knownMacAddresses" }
                            // Returning null drops the device, and the inquiry keeps going until a
                            // device passes.
                            if (!validate(deviceInfo)) {
                                logger.d { "Device was NOT validated: $deviceInfo" }
                                null
                            } else {
                                logger.d { "Device was validated: $deviceInfo" }
                                Pair(remoteDevice, deviceInfo)
                            }
                        } else {
                            null
                        }
                    }.firstOrNull()
                    ?: // if the query gives no result, exit the flow
                    return@flow

                // firstOrNull has already stopped the inquiry here, so cancellation is checked
                // again before opening the device's I/O operator.
                val (remoteDevice, deviceInfo) = validDeviceTuple
                if (!currentCoroutineContext().isActive) {
                    return@flow
                }

                val ioOperator = getIOOperator(adapter, remoteDevice)

                logger.i { "Emitting a scan result for this device: $deviceInfo" }

                emitting = true
                emit(
                    ScanResult.Partial(ioOperator, deviceInfo),
                )
                emitting = false

                // Lets other coroutines run before the next inquiry round starts.
                yield()
            }
        } catch (exception: Exception) {
            // Cancellation and errors from the downstream collector are logged and rethrown;
            // other errors end the flow normally.
            if (exception is CancellationException) {
                logger.i { "findDeviceCandidates was canceled" }
                throw exception
            } else {
                logger.e(exception) { "There was an error trying to find device candidates" }
                if (emitting) throw exception
            }
        }
    }

    /**
     * With no replay and no buffer, issues emitted while nobody subscribes are dropped.
     */
    protected val _detectedIssues: MutableSharedFlow<InterfaceScannerEvent> =
        MutableSharedFlow()

    /**
     * [events] is a subscribe-only flow that can be used to push abnormal
     * state conditions to parts of the system that are able to handle them.
     */
    override val events: SharedFlow<InterfaceScannerEvent> = _detectedIssues

    abstract suspend fun getIOOperator(remoteAddress: RemoteAddress): IOOperator?

    protected abstract suspend fun getAndValidateAdapter(): A?

    protected abstract suspend fun getIOOperator(adapter: A, remoteDevice: RD): IOOperator

    protected abstract fun inquiryRemoteDevices(adapter: A): Flow<RD>

    protected abstract fun RD.getDeviceInterfaceInfo(): DeviceInterfaceInfo.Bluetooth
}
