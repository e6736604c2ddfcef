/*
 * Tracks a device's battery state through the interactor and publishes it as a state flow, plus
 * one-shot requests for decoded and raw battery data. initialize launches a collector in the
 * caller's scope that first asks for battery info once, then forwards each BatteryInfoMessage from
 * the engine's current epoch until the stop signal fires. Each received message replaces the
 * published value, which stays Unknown until the first one arrives.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import vet.inpulse.libcomm.core.device.data.BatteryInfo
import vet.inpulse.libcomm.core.device.module.BatteryModule
import vet.inpulse.libcomm.core.io.engine.whileStopNotSignaled
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.protocol.message.BatteryInfoMessage
import vet.inpulse.libcomm.core.protocol.message.GetBatteryInfo
import vet.inpulse.libcomm.core.protocol.message.GetRawBatteryInfo
import vet.inpulse.libcomm.core.protocol.message.RawBatteryInfo

internal class ProtocolV2BatteryModuleImpl(
    private val interactor: Interactor
): BatteryModule {
    /**
     * Being a MutableStateFlow, it ignores a value equal to the current one, so collectors are not
     * notified of repeats.
     */
    private val _batteryInfo = MutableStateFlow<BatteryInfo>(BatteryInfo.Unknown)
    override fun batteryStream(): Flow<BatteryInfo>
        = _batteryInfo
    override suspend fun initialize(scope: CoroutineScope) {
        scope.launch {
            // The epoch is read once at launch, and incoming messages tagged with an older epoch
            // are dropped by the filter below.
            val currentEpoch = interactor.engine.currentEpoch
            interactor.engine.incomingMessageStream
                .whileStopNotSignaled(interactor.engine.onStopSignal)
                // Only battery info messages from the current epoch onwards
                .filter { it.epoch >= currentEpoch && it.message is BatteryInfoMessage }
                .map { it.message as BatteryInfoMessage }
                .onStart {
                    val result = interactor.sendAndWaitForResponse(
                        message = GetBatteryInfo,
                        predicate = { it is BatteryInfoMessage },
                        retries = 1L,
                        timeoutMillis = 1000
                    )
                    // If the request fails after its one retry and 1000 ms timeout, nothing is
                    // emitted and the collector keeps waiting for messages from the stream.
                    if (result.isSuccess) {
                        val message = result.getOrThrow().message as BatteryInfoMessage
                        emit(message)
                    }
                }
                .collect { batteryInfo ->
                    _batteryInfo.emit(batteryInfo.info)
                }
        }
    }

    /**
     * A failed request passes through both map calls unchanged, so the caller gets the failure.
     */
    override suspend fun getBatteryInfo(): Result<BatteryInfo> {
        return interactor.sendAndWaitForResponse(
            message = GetBatteryInfo,
            predicate = { it is BatteryInfoMessage },
            retries = 1L,
            timeoutMillis = 1000
        ).map {
            it.message as BatteryInfoMessage
        }.map {
            it.info
        }
    }

    /**
     * On success, returns the fuel gauge register values carried by the RawBatteryInfo reply.
     */
    override suspend fun getRawBatteryInfo(): Result<ShortArray> {
        return interactor.sendAndWaitForResponse(
            message = GetRawBatteryInfo,
            predicate = { it is RawBatteryInfo },
            retries = 1L,
            timeoutMillis = 1000
        ).map {
            it.message as RawBatteryInfo
        }.map {
            it.fuelGaugeRegisters
        }
    }
}
