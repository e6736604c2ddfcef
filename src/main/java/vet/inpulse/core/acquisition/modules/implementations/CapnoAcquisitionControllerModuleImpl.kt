/*
 * Mirrors a capnography device module into flows that callers observe: connection state, CO2
 * waveform samples, end-tidal and inspired CO2, respiration rate, and a combined warm-up/zeroing
 * status. Four coroutines launched at construction on the given scope do this forwarding. The
 * mirrored capnoState gates the waveform samples and the zero, start and stop commands. A
 * reconnect watcher starts streaming one second after each connected state, so callers need not
 * restart the stream themselves.
 */
package vet.inpulse.core.acquisition.modules.implementations

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter

import vet.inpulse.core.acquisition.modules.CapnoAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.CapnoControlState
import vet.inpulse.libcomm.core.device.data.CapnoState
import vet.inpulse.libcomm.core.device.module.CapnoModule
import vet.inpulse.libcomm.core.protocol.capno.BreathDetected
import vet.inpulse.libcomm.core.protocol.capno.CO2Waveform
import vet.inpulse.libcomm.core.protocol.capno.ETCO2
import vet.inpulse.libcomm.core.protocol.capno.InspiredCO2
import vet.inpulse.libcomm.core.protocol.capno.RespirationRate
import vet.inpulse.libcomm.core.protocol.capno.SensorSetting
import vet.inpulse.libcomm.core.protocol.capno.ZeroStatus

import kotlin.math.roundToInt

class CapnoAcquisitionControllerModuleImpl(
  scope: CoroutineScope,
  private val device: CapnoModule,
) : CapnoAcquisitionControllerModule {
  private val _capnoState = MutableStateFlow<CapnoState>(CapnoState.Unknown)
  override val capnoState: StateFlow<CapnoState> = _capnoState.asStateFlow()

  private val _capnoControlState = MutableStateFlow(CapnoControlState.OK)
  override val capnoControlState: StateFlow<CapnoControlState> = _capnoControlState.asStateFlow()

  /**
   * With no replay, samples emitted while nobody collects are dropped; the extra buffer lets emit
   * return without suspending while up to 500 samples are pending for slow collectors.
   */
  private val _co2Waveform = MutableSharedFlow<Float>(extraBufferCapacity = 500)
  override val co2Waveform: SharedFlow<Float> = _co2Waveform.asSharedFlow()

  private val _etco2 = MutableStateFlow<Int?>(null)
  override val etcO2: StateFlow<Int?> = _etco2.asStateFlow()

  private val _insipiredCo2 = MutableStateFlow<Int?>(null)
  override val inspiredCO2: StateFlow<Int?> = _insipiredCo2.asStateFlow()

  private val _respirationRate = MutableStateFlow<Int?>(null)
  override val respirationRate: StateFlow<Int?> = _respirationRate.asStateFlow()

  /**
   * Fails fast with an IllegalStateException instead of sending a command to a disconnected
   * device.
   */
  override suspend fun requestZero(): Result<ZeroStatus> {
    if (!capnoState.value.isConnected) {
      return Result.failure(IllegalStateException("Capno is not connected"))
    }
    return device.capnoRequestZero()
  }

  /**
   * Does nothing when disconnected; the sampling pump is enabled before acquisition starts, and
   * stopStream does the reverse.
   */
  override suspend fun startStream() {
    if (!capnoState.value.isConnected) {
      return
    }
    device.capnoSetSensorSetting(SensorSetting.DisableSamplingPump(false))
    device.capnoStartAcquisition()
  }

  override suspend fun stopStream() {
    if (!capnoState.value.isConnected) {
      return
    }
    device.capnoSetSensorSetting(SensorSetting.DisableSamplingPump(true))
    device.capnoStopAcquisition()
  }

  init {
    // Forward CapnoState from device.
    scope.launch {
      device.capnoState().collect { capnoState ->
        _capnoState.value = capnoState
      }
    }

    // Forward CO2 waveform from device and extract the relevant parameters.
    scope.launch {
      // The check reads the mirrored state for each incoming batch, so batches that arrive before
      // the first connected state has been forwarded are discarded.
      device.capnoCo2Waveform()
        .filter { capnoState.value.isConnected } // Drop samples while not connected
        .collect { capnoData -> capnoData.data.filterIsInstance<CO2Waveform>().forEach { waveform ->
          // Send new value to the SharedFlow
          _co2Waveform.emit(waveform.data)
          // Device values arrive scaled by ten and are rounded to whole numbers, for example 385
          // becomes 38.5 and then 39. Readings are kept until a newer parameter replaces them.
          waveform.parameters?.let { parameters ->
            when (parameters) {
              is ETCO2 -> _etco2.value = (parameters.value / 10F).roundToInt()
              is InspiredCO2 -> _insipiredCo2.value = (parameters.value / 10F).roundToInt()
              is RespirationRate -> _respirationRate.value = parameters.rate.roundToInt()
              // Breath markers and any other parameter types change no state.
              BreathDetected -> {}
              else -> {}
            }
          }
        } }
    }

    // Automatically start the stream if the device reconnects.
    scope.launch {
      // Collects the device flow directly, not the mirror. Collection is sequential, so later
      // states wait out the delay, and startStream rechecks the mirror, making the call a no-op if
      // the connection dropped meanwhile.
      device.capnoState().collect { capnoState ->
        if (capnoState.isConnected) {
          delay(1000)
          startStream()
        }
      }
    }

    // Combine the isWarmingUp and isZeroing and forward them to the
    // capnoControlState.
    scope.launch {
      // combine emits only after both flows have produced a value; until then the control state
      // stays OK.
      combine(
        device.capnoIsWarmingUp,
        device.capnoIsZeroing,
      ) { isCapnoWarmingUp, isCapnoZeroing ->
        isCapnoWarmingUp to isCapnoZeroing
      }.collect { (isCapnoWarmingUp, isCapnoZeroing) ->
        _capnoControlState.value = when {
          // Zeroing takes precedence, so a device that is both zeroing and warming up reports
          // Zeroing.
          isCapnoZeroing -> CapnoControlState.Zeroing
          isCapnoWarmingUp -> CapnoControlState.WarmingUp
          else -> CapnoControlState.OK
        }
      }
    }
  }
}
