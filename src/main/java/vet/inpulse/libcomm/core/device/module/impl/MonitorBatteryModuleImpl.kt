package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import vet.inpulse.libcomm.core.device.data.BatteryInfo
import vet.inpulse.libcomm.core.device.module.BatteryModule
import vet.inpulse.libcomm.core.io.engine.whileStopNotSignaled
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.protocol.message.BatteryInfoMessage

/**
 * Default implementation of [BatteryModule] that continuously monitors battery state
 * via a [Interactor]'s incoming message stream and exposes it as a [Flow].
 *
 * On [initialize], it launches a coroutine that filters incoming messages for
 * [BatteryInfoMessage] and emits updates to [batteryStream].
 *
 * @param interactor The underlying [Interactor] for communication receiving.
 */
class MonitorBatteryModuleImpl(
    private val interactor: Interactor,
) : BatteryModule {
    /**
     * Starts at Unknown so getBatteryInfo has a value before the first battery message arrives. As
     * a StateFlow, an update equal to the current value is not re-emitted.
     */
    private val _batteryStream =
        MutableStateFlow<BatteryInfo>(BatteryInfo.Unknown)

    override fun batteryStream(): Flow<BatteryInfo> = _batteryStream

    /**
     * Starts the battery monitoring loop.
     *
     * Incoming messages are filtered by epoch and by battery info messages,
     * then mapped into [_batteryStream].
     */
    override suspend fun initialize(
        scope: CoroutineScope,
    ) {
        // initialize returns as soon as the coroutine is launched. Monitoring ends when the stop
        // signal fires or the scope is cancelled.
        scope.launch {
            // The epoch is read before subscribing, so messages stamped with an older epoch are
            // dropped.
            val epoch = interactor.engine.currentEpoch
            BatteryInfoFlow(
                source = EpochFilterFlow(
                    upstream = interactor.engine
                        .incomingMessageStream
                        .whileStopNotSignaled(interactor.engine.onStopSignal),
                    epoch = epoch,
                ),
            ).collect { batteryInfoMessage ->
                _batteryStream.emit(batteryInfoMessage.info)
            }
        }
    }

    override suspend fun getBatteryInfo(): Result<BatteryInfo> {
        // Never fails. Returns the latest cached value, which stays Unknown until a battery
        // message arrives after initialize.
        return Result.success(_batteryStream.value)
    }
}
