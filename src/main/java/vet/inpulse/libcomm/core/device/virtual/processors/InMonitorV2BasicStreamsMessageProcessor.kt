/*
 * Simulates a device's replies to protocol messages. processMessage starts or cancels per-module
 * sample generator jobs and emits Ack or Nack replies into the shared output flow, which also
 * carries the generated ECG, PPG and temperature data packets. basicStreamJobs is the state that
 * links start and stop: a module's stream starts only when its slot holds no active job, and
 * stopping clears the slot. The caller supplies the coroutine scope with each message, so stream
 * jobs live in whatever scope started them.
 */
package vet.inpulse.libcomm.core.device.virtual.processors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow

import vet.inpulse.libcomm.core.device.virtual.startPacketGeneratorInterval
import vet.inpulse.libcomm.core.protocol.message.Ack
import vet.inpulse.libcomm.core.protocol.message.DeviceStreamModule
import vet.inpulse.libcomm.core.protocol.message.EcgDataMessage
import vet.inpulse.libcomm.core.protocol.message.EcgModuleSample
import vet.inpulse.libcomm.core.protocol.message.Message
import vet.inpulse.libcomm.core.protocol.message.ModuleConfig
import vet.inpulse.libcomm.core.protocol.message.Nack
import vet.inpulse.libcomm.core.protocol.message.PpgDataMessage
import vet.inpulse.libcomm.core.protocol.message.PpgGetDiagnosis
import vet.inpulse.libcomm.core.protocol.message.PpgGetParameters
import vet.inpulse.libcomm.core.protocol.message.PpgModuleSample
import vet.inpulse.libcomm.core.protocol.message.PpgSetParameters
import vet.inpulse.libcomm.core.protocol.message.PpgStartCalibration
import vet.inpulse.libcomm.core.protocol.message.SetEcgGain
import vet.inpulse.libcomm.core.protocol.message.StartAcquisition
import vet.inpulse.libcomm.core.protocol.message.StopAcquisition
import vet.inpulse.libcomm.core.protocol.message.StopAll
import vet.inpulse.libcomm.core.protocol.message.TempDataMessage
import vet.inpulse.libcomm.core.protocol.message.TempModuleSample
import vet.inpulse.libcomm.core.util.data_generator.SampleGenerator

/**
 * [MessageProcessor] implementation for InMonitor V2 device model that supports only basic message
 * streams and does not support PPG diagnostics.
 */
class InMonitorV2BasicStreamsMessageProcessor(
    private val ecgSampleGenerator: SampleGenerator<EcgModuleSample>,
    private val ppgSampleGenerator: SampleGenerator<PpgModuleSample>,
    private val tempSampleGenerator: SampleGenerator<TempModuleSample>,
) : MessageProcessor {

    companion object {
        private const val TAG = "InMonitorV2MessageProcessor"
    }

    /**
     * Replay is zero, so emissions with no collector are lost. With slow collectors, tryEmit
     * returns false and drops the message once the 2048 extra slots are full, and that return
     * value is ignored everywhere.
     */
    override val output = MutableSharedFlow<Message>(extraBufferCapacity = 2048)
    /**
     * A null or finished job marks a module as idle; keys are pre-filled for the three streamed
     * modules.
     */
    private val basicStreamJobs = mutableMapOf<DeviceStreamModule, Job?>(
        DeviceStreamModule.ECG to null,
        DeviceStreamModule.PPG to null,
        DeviceStreamModule.TEMPERATURE to null,
    )

    private fun Job?.isNullOrInactive() = this == null || !isActive

    /**
     * The idle-slot guard makes a repeated StartAcquisition for a running module a no-op, even if
     * its sampling rate differs; other config kinds are ignored.
     */
    private fun startDefaultStreams(scope: CoroutineScope, moduleConfigs: List<ModuleConfig>) {
        moduleConfigs.forEach { moduleConfig ->
            when (moduleConfig) {
                is ModuleConfig.Ecg -> DeviceStreamModule.ECG.takeIf { basicStreamJobs[it].isNullOrInactive() }
                    ?.let {
                        // Storing the returned job lets StopAcquisition and StopAll cancel this
                        // stream later.
                        basicStreamJobs[it] = scope.startPacketGeneratorInterval(
                            sampleRate = moduleConfig.samplingRate.nominal,
                            packetSize = 20,
                            sampleGenerator = ecgSampleGenerator,
                            emitter = {
                                output.tryEmit(EcgDataMessage(it))
                            }
                        )
                    }

                is ModuleConfig.Ppg -> DeviceStreamModule.PPG.takeIf { basicStreamJobs[it].isNullOrInactive() }
                    ?.let {
                        basicStreamJobs[it] = scope.startPacketGeneratorInterval(
                            sampleRate = moduleConfig.samplingRate.nominal,
                            packetSize = 20,
                            sampleGenerator = ppgSampleGenerator,
                            emitter = {
                                output.tryEmit(PpgDataMessage(it))
                            }
                        )
                    }

                is ModuleConfig.Temperature -> DeviceStreamModule.TEMPERATURE.takeIf {
                    basicStreamJobs[it].isNullOrInactive()
                }?.let {
                    // Temperature packets carry one sample each, unlike the 20 used for ECG and
                    // PPG.
                    basicStreamJobs[it] = scope.startPacketGeneratorInterval(
                        sampleRate = moduleConfig.samplingRate.nominal,
                        packetSize = 1,
                        sampleGenerator = tempSampleGenerator,
                        emitter = {
                            output.tryEmit(TempDataMessage(it))
                        }
                    )
                }

                else -> {}
            }
        }
    }

    @Suppress("LongMethod", "MagicNumber")
    override fun processMessage(message: Message, scope: CoroutineScope) {
        when (message) {
            is StartAcquisition -> {
                // Streams are started before the Ack is queued.
                startDefaultStreams(scope, message.moduleConfigs)
                ack(message)
            }

            is StopAcquisition -> {
                // Only the three streamed modules are cancelled; return@forEach skips any other
                // module and moves to the next item rather than leaving processMessage.
                message.modules.forEach {
                    when (it) {
                        DeviceStreamModule.ECG -> DeviceStreamModule.ECG
                        DeviceStreamModule.PPG -> DeviceStreamModule.PPG
                        DeviceStreamModule.TEMPERATURE -> DeviceStreamModule.TEMPERATURE
                        else -> return@forEach
                    }.also {
                        cancelJob(it)
                    }
                }
                ack(message)
            }

            is StopAll -> {
                // Covers every enum entry, so modules without a stream get a null slot added to
                // the map.
                DeviceStreamModule.entries.forEach {
                    cancelJob(it)
                }
                ack(message)
            }

            is SetEcgGain -> {
                // The gain value is not applied anywhere here.
                ack(message)
            }

            is PpgStartCalibration, PpgGetDiagnosis, PpgGetParameters, is PpgSetParameters -> {
                nack(message)
            }

            // Any other message gets no reply
            else -> {}
        }
    }

    private fun ack(message: Message) {
        // The reply carries only the incoming message's type.
        output.tryEmit(Ack(message.type))
    }

    private fun cancelJob(module: DeviceStreamModule) {
        // Cancelling a null slot does nothing; the reset makes a later start see the module as
        // idle.
        basicStreamJobs[module]?.cancel()
        basicStreamJobs[module] = null
    }

    private fun nack(message: Message) {
        output.tryEmit(Nack(message.type))
    }
}
