package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import vet.inpulse.libcomm.core.device.data.TemperatureData
import vet.inpulse.libcomm.core.device.module.TemperatureModule
import vet.inpulse.libcomm.core.device.module.hardware.TemperatureCalculator
import vet.inpulse.libcomm.core.io.engine.whileStopNotSignaled
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.protocol.message.ModulePacket
import vet.inpulse.libcomm.core.protocol.message.TempDataMessage
import vet.inpulse.libcomm.core.protocol.message.TempModuleSample

/**
 * Temperature module implementation for In-Monitor devices.
 * Converts the raw temperature samples received from the device into [TemperatureData].
 *
 * @param interactor The `Interactor` whose engine provides the incoming message stream.
 * @param useAutomaticTemperatureCoefficient If true, the temperature coefficient is updated from every received sample.
 */
class InMonitorTemperatureModuleImpl(
    private val interactor: Interactor,
    private val useAutomaticTemperatureCoefficient: Boolean,
) : TemperatureModule {

    private val temperatureCalculator = TemperatureCalculator()

    /**
     * Default shared flow has no replay and no buffer: samples emitted while nothing collects are
     * lost, and emit suspends until every current subscriber has taken the value.
     */
    private val _tempStream = MutableSharedFlow<TemperatureData>()

    override suspend fun initialize(scope: CoroutineScope) {
        scope.launch {
            // The epoch is read once, when collection starts, so messages tagged with an earlier
            // epoch are dropped while later epochs still pass the filter.
            val epoch = interactor.engine.currentEpoch
            interactor.engine.incomingMessageStream
                .whileStopNotSignaled(interactor.engine.onStopSignal)
                // Only temperature messages of the current epoch or later
                .filter { it.epoch >= epoch && it.message is TempDataMessage }
                .map { it.message as TempDataMessage }
                .collect { message ->
                    val samples = message.data
                    emitTempSamples(samples)
                }
        }
    }

    override fun temperatureStream(): Flow<TemperatureData> {
        return _tempStream
    }

    private suspend fun emitTempSamples(packet: ModulePacket<TempModuleSample>) {
        // Taken once per packet, so every sample in the packet carries the same timestamp.
        val timestamp = Clock.System.now().toEpochMilliseconds()

        packet.samples.forEach { sample ->
            // Update the coefficient only if the automatic mode is enabled
            if (useAutomaticTemperatureCoefficient) {
                // The coefficient is updated before this sample's temperatures are calculated, so
                // they already use it.
                temperatureCalculator.updateTemperatureCoefficient(sample.rawTemp1, sample.rawTemp2)
            }

            val temperatureData = TemperatureData(
                timestamp,
                calculateTemperature(sample.rawTemp1),
                calculateTemperature(sample.rawTemp2),
                sample.rawTemp1,
                sample.rawTemp2,
            )
            // Because the flow has no buffer, a slow subscriber also stalls reading of incoming
            // messages.
            _tempStream.emit(temperatureData)
        }
    }

    /**
     * Calculates the temperature or returns null if the sensor is disconnected.
     *
     * @param rawTemp The raw temperature value from the device.
     * @return The temperature as a `Float?`, or `null` if the raw value is above `SENSOR_DISCONNECTED_THRESHOLD`.
     */
    private fun calculateTemperature(rawTemp: Short): Float? =
        if (rawTemp > SENSOR_DISCONNECTED_THRESHOLD) null else temperatureCalculator.calculateSteinhartEquation(rawTemp)

    companion object {
        /**
         * Raw temperature value threshold indicating a disconnected or faulty sensor.
         */
        private const val SENSOR_DISCONNECTED_THRESHOLD = 0x7C17
    }
}
