/*
 * Periodically polls the device for battery temperature, remaining duration and charge, and
 * publishes the combined reading as a state flow. initialize launches a loop in the caller's scope
 * that calls getBatteryInfo and emits only successful results, so on failure the flow keeps its
 * last good value. getBatteryInfo sends the three requests concurrently, treating duration and
 * charge as required and temperature as optional.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import vet.inpulse.libcomm.core.device.data.BatteryInfo
import vet.inpulse.libcomm.core.device.module.BatteryModule
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.protocol.message.BatteryCharge
import vet.inpulse.libcomm.core.protocol.message.BatteryDuration
import vet.inpulse.libcomm.core.protocol.message.BatteryTemperature
import vet.inpulse.libcomm.core.protocol.message.GetBatteryCharge
import vet.inpulse.libcomm.core.protocol.message.GetBatteryDuration
import vet.inpulse.libcomm.core.protocol.message.GetBatteryTemperature

class InCardioBatteryModuleImpl(
    private val interactor: Interactor,
    private val requestPeriodInMs: Long = 3000,
) : BatteryModule {
    /**
     * Starts as Unknown until the first successful poll, and new collectors receive the latest
     * reading.
     */
    private val _batteryStream = MutableStateFlow<BatteryInfo>(BatteryInfo.Unknown)
    override fun batteryStream(): Flow<BatteryInfo> {
        return _batteryStream
    }

    override suspend fun initialize(scope: CoroutineScope) {
        // Polls the battery state periodically until the scope is cancelled.
        scope.launch {
            while (isActive) {
                val res = getBatteryInfo()
                if (res.isSuccess) {
                    _batteryStream.emit(res.getOrThrow())
                }

                // Runs after failed rounds too, so a failing device is retried at the same pace.
                delay(requestPeriodInMs)
            }
        }
    }

    companion object {
        const val TAG = "InCardioBatteryModule"
    }


    // region ---------- PUBLIC METHODS ----------
    override suspend fun getBatteryInfo(): Result<BatteryInfo> = withContext(coroutineContext) {
        try {
            val tempFut = async {
                return@async interactor.sendAndWaitForResponse(
                    GetBatteryTemperature, { it is BatteryTemperature }, 1L, 1000L,
                ).map { it.message as BatteryTemperature }
            }
            val durationFut = async {
                return@async interactor.sendAndWaitForResponse(
                    GetBatteryDuration, { it is BatteryDuration }, 1L, 1000L,
                ).map { it.message as BatteryDuration }
            }
            val chargeFut = async {
                return@async interactor.sendAndWaitForResponse(
                    GetBatteryCharge, { it is BatteryCharge }, 1L, 1000L,
                ).map { it.message as BatteryCharge }
            }

            // A failed duration or charge response throws here and ends in the catch below, so no
            // partial reading is emitted.
            val battDuration = durationFut.await().getOrThrow().duration
            val battCharge = chargeFut.await().getOrThrow().charge
            // A missing temperature does not fail the reading; it only leaves the temperature
            // null.
            val battTemperature = tempFut.await().getOrNull()?.tempKelvinTimes10
            // A negative duration marks charging: -1 gives true, while 0 gives false.
            val battCharging = battDuration < 0

            return@withContext Result.success(
                BatteryInfo.Normal(
                    battDuration,
                    battCharge,
                    battTemperature,
                    battCharging,
                )
            )
        } catch (t: Throwable) {
            // Errors are returned instead of thrown, so the polling loop skips this round and
            // keeps running.
            return@withContext Result.failure(t)
        }
    }
    // endregion ---------- PUBLIC METHODS ----------
}
