/*
 * Drives a capnography sensor through an Interactor and exposes its data and status as flows.
 * initialize launches coroutines in the caller's scope. One copies CapnoData messages from the
 * engine's incoming stream into a shared flow. Others derive the streaming and status flags from
 * that flow, poll capabilities and CO2 units to decide the connection state, and add up gaps in
 * waveform sample numbers. Each request method sends one CapnoData command with
 * sendAndWaitForResponse and a predicate that recognizes the reply, takes the first matching item,
 * and wraps the value or any exception in a Result. The monitoring coroutines and the request
 * methods share state only through the MutableStateFlow fields.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlin.Result
import kotlin.collections.listOf
import kotlin.collections.mapOf
import kotlin.collections.setOf
import kotlin.reflect.KClass
import kotlin.reflect.full.cast
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeSource
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import vet.inpulse.libcomm.core.device.data.CapnoState
import vet.inpulse.libcomm.core.device.module.CapnoModule
import vet.inpulse.libcomm.core.io.engine.whileStopNotSignaled
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.libcomm.core.protocol.capno.AvailableCapabilities
import vet.inpulse.libcomm.core.protocol.capno.BalanceGas
import vet.inpulse.libcomm.core.protocol.capno.CO2Unit
import vet.inpulse.libcomm.core.protocol.capno.CO2Waveform
import vet.inpulse.libcomm.core.protocol.capno.CapnostatZero
import vet.inpulse.libcomm.core.protocol.capno.GetAvailableCapabilities
import vet.inpulse.libcomm.core.protocol.capno.GetSensorSettings
import vet.inpulse.libcomm.core.protocol.capno.GetSoftwareRevision
import vet.inpulse.libcomm.core.protocol.capno.ResetNoBreathsDetected
import vet.inpulse.libcomm.core.protocol.capno.RevisionFormat
import vet.inpulse.libcomm.core.protocol.capno.SensorCapabilityFlags
import vet.inpulse.libcomm.core.protocol.capno.SensorSetting
import vet.inpulse.libcomm.core.protocol.capno.SoftwareRevision
import vet.inpulse.libcomm.core.protocol.capno.StartCO2DataMode
import vet.inpulse.libcomm.core.protocol.capno.StartCapnostatZero
import vet.inpulse.libcomm.core.protocol.capno.StopContinuousMode
import vet.inpulse.libcomm.core.protocol.capno.ZeroStatus
import vet.inpulse.libcomm.core.protocol.message.CapnoData
import vet.inpulse.libcomm.core.util.timeInterval
import vet.inpulse.shared.all.log.LoggerInterface

class CapnoModuleImpl(
  private val interactor: Interactor
) : CapnoModule {

  private val logger: LoggerInterface = libcommLogModule.getLogger(CapnoModuleImpl::class)

  /**
   * Hot flow with no replay that carries every current-epoch CapnoData. The 1024 extra buffer
   * slots let emit return without suspending until slow collectors fall that far behind. With no
   * collectors at all, emitted items are simply not kept.
   */
  internal val _capnoDataStream = MutableSharedFlow<CapnoData>(
    extraBufferCapacity = 1024
  )
  /**
   * Starts as Unknown and is written only by the state-monitor loop in startMonitoringCapnoState.
   */
  internal val capnoStateStream: MutableStateFlow<CapnoState> = MutableStateFlow(CapnoState.Unknown)
  /**
   * Stays null until the first successful units query in the state monitor.
   */
  private val capnoUnit: MutableStateFlow<CO2Unit?> = MutableStateFlow(null)
  /**
   * This class only ever adds detected gaps to this counter.
   */
  override val capnoLostSamples = MutableStateFlow(0)

  override val capnoIsStreaming: MutableStateFlow<Boolean> = MutableStateFlow(false)
  override val capnoIsWarmingUp: MutableStateFlow<Boolean> = MutableStateFlow(false)
  override val capnoIsZeroing: MutableStateFlow<Boolean> = MutableStateFlow(false)
  override val capnoBreathsDetected: MutableStateFlow<Boolean> = MutableStateFlow(false)
  override val capnoNoBreathsDetected: MutableStateFlow<Boolean> = MutableStateFlow(false)

  private fun CoroutineScope.startConvertingData() {
    // Runs until the stop signal or an upstream error, so the other collectors of _capnoDataStream
    // see data only while this coroutine lives.
    launch {
      // The epoch is read once, when the coroutine starts, so messages tagged with an earlier epoch
      // are filtered out.
      val currentEpoch = interactor.engine.currentEpoch

      interactor.engine.incomingMessageStream
        .whileStopNotSignaled(interactor.engine.onStopSignal)
        .filter { it.epoch >= currentEpoch }
        .map { it.message }
        // Ends quietly on upstream errors.
        .catch { }
        .filterIsInstance<CapnoData>()
        .collect {
          // Suspends only when the extra buffer is full and a collector is still behind.
          _capnoDataStream.emit(it)
        }
    }
  }

  /**
   * Launches four sibling coroutines in the receiver scope: the heartbeat, the status-flag
   * collector, the waveform collector and the state poller.
   */
  private fun CoroutineScope.startMonitoringCapnoState() {
    val pollingName = "Capno State Supervisor"
    logger.v { "$pollingName: Monitoring started." }

    launch {
      // The timer reads this mark while a child collector writes it, so it is held in an atomic.
      var lastCapnoDataMark by atomic(TimeSource.Monotonic.markNow())

      // Heartbeat: clears the streaming flag when no capno data arrived within the last interval.
      timeInterval(1.seconds) {
        // Example: if the last CapnoData arrived 1.4 s ago, the flag is cleared. The waveform
        // collector sets it again on the next frame that carries a waveform.
        if (lastCapnoDataMark.elapsedNow() > 1.seconds) {
          capnoIsStreaming.value = false
        }
      }

      // Marks the arrival of capno data.
      launch {
        // Any CapnoData refreshes the mark, including frames without a waveform.
        _capnoDataStream.collect { lastCapnoDataMark = TimeSource.Monotonic.markNow() }
      }
    }

    // Status frames set the warming-up, zeroing and breath flags
    launch {
      // Every CapnoData item is expanded by CapnoDataToFlow, passed through both wrapper flows,
      // and delivered to a CapnoStatusCollector that receives this module.
      CapnoStatusFlow(CO2WaveformFilterFlow(_capnoDataStream.transform { emitAll(CapnoDataToFlow().convert(it)) }))
        .collect(CapnoStatusCollector(this@CapnoModuleImpl))
    }

    // Start waveform collector
    launch {
      _capnoDataStream
        .mapNotNull { data -> data.data.filterIsInstance<CO2Waveform>().lastOrNull() }
        .collect { capnoIsStreaming.value = true }
    }

    // Start state monitoring.
    launch {
      // Counts failed capability polls since the last poll that also read the CO2 units.
      var failureCount = 0

      while (this.isActive) {
        // While data flows and the state is MainStream or SideStream, no request is sent, and the
        // loop only rechecks once per second.
        if (capnoIsStreaming.value && getConnected(capnoStateStream.value)) {
          failureCount = 0
          delay(1000)
          continue
        }

        logger.v {
          "$pollingName: Sending GetCapabilities message for state detection " +
            "[state=${capnoStateStream.value}, failures=$failureCount]."
        }
        val availableCapabilities = capnoGetAvailableCapabilities()
        availableCapabilities.onFailure {
          // The counter is compared before it is incremented.
          if (failureCount++ > 2 && capnoStateStream.value != CapnoState.NotConnected) {
            capnoStateStream.value = CapnoState.NotConnected
            capnoIsWarmingUp.value = false
            capnoIsZeroing.value = false
            capnoBreathsDetected.value = false
            capnoNoBreathsDetected.value = false
            logger.v { "$pollingName: Disconnected detected." }
          }
        }

        availableCapabilities.onSuccess { caps ->
          val capabilities = caps.capabilities
          // Mainstream is checked first, so a sensor that reports both flags becomes MainStream.
          // The exception is not caught in this loop, so it ends the state-monitor coroutine.
          val needState = when {
            capabilities.contains(SensorCapabilityFlags.CO2Mainstream) -> CapnoState.MainStream
            capabilities.contains(SensorCapabilityFlags.CO2Sidestream) -> CapnoState.SideStream
            else -> throw IllegalStateException("We don't support gas analyser yet!")
          }

          // A failed query or a reply of another type yields null. Then neither the state nor the
          // failure counter changes for this round.
          val co2Unit = (capnoGetSensorSetting(SensorSetting.GetCurrentCO2Units)
            .getOrNull() as? SensorSetting.CurrentCO2Units)?.unit

          if (co2Unit != null) {
            capnoUnit.value = co2Unit
            if (capnoStateStream.value != needState) {
              logger.v { "$pollingName: $needState detected [co2Units=$co2Unit]." }
            }
            capnoStateStream.value = needState
            failureCount = 0
            // After a fully successful poll the loop waits 3 s in all, this delay plus the one
            // below.
            delay(2000)
          }
        }

        delay(1000)
      }
    }
  }

  /**
   * Adds to capnoLostSamples the number of samples missing between consecutive waveform frames.
   */
  private fun CoroutineScope.startMonitoringLostSamples() {
    // Emits the number of samples skipped between consecutive waveform sample numbers.
    fun Flow<Int?>.detectCapnoGap(): Flow<Int> {
      return flow {
        // Kept inside the flow builder, so each collection starts without a baseline.
        val lastSampleNumber = atomic<Int?>(null)

        this@detectCapnoGap.collect { sampleNumber ->
          if (sampleNumber != null) {
            val previous = lastSampleNumber.getAndSet(sampleNumber)
            if (previous != null && sampleNumber - previous > 1) {
              emit(sampleNumber - previous - 1)
            }
          }
        }
      }
    }

    launch {
      // Only the last waveform in each frame is used, so the gap is measured between the last
      // samples of consecutive frames.
      capnoCo2Waveform()
        .map { data -> data.data.filterIsInstance<CO2Waveform>().lastOrNull()?.sampleNumber }
        .detectCapnoGap()
        .collect { lostSamples -> capnoLostSamples.value += lostSamples }
    }
  }

  /**
   * Each call launches a new set of coroutines in the given scope, and cancelling that scope stops
   * them all.
   */
  override suspend fun initialize(scope: CoroutineScope) {
    scope.apply {
      startConvertingData()
      startMonitoringCapnoState()
      startMonitoringLostSamples()
    }
  }

  /**
   * Only MainStream and SideStream count as connected; Unknown and NotConnected do not.
   */
  private fun getConnected(state: CapnoState) = state == CapnoState.MainStream || state == CapnoState.SideStream

  /**
   * A reply counts only if it is CapnoData holding an AvailableCapabilities item, and first then
   * selects that same item. Failures from the interactor, rethrown by getOrThrow, come back as
   * Result.failure.
   */
  override suspend fun capnoGetAvailableCapabilities(): Result<AvailableCapabilities> {
    return try {
      val capnoData = CapnoData(listOf(GetAvailableCapabilities))
      val availableCapabilities = interactor
        .sendAndWaitForResponse(capnoData, { response ->
          (response as? CapnoData)?.data?.any { it is AvailableCapabilities } == true
        })
        .getOrThrow()
        .message
        .let { it as CapnoData }
        .data
        .first { it is AvailableCapabilities } as AvailableCapabilities

      Result.success(availableCapabilities)
    } catch (e: Exception) {
      Result.failure(e)
    }
  }

  /**
   * Only request settings listed in getSensorSettingResponseToClass are accepted. Any other
   * setting gives a failed Result rather than a thrown exception.
   */
  override suspend fun capnoGetSensorSetting(setting: SensorSetting): Result<SensorSetting> {
    return try {
      val expectedResponseClass = getSensorSettingResponseToClass.getOrElse(setting) {
        throw IllegalArgumentException("setting $setting has no expected response class!")
      }

      val capnoData = CapnoData(data = listOf(GetSensorSettings(setting)))
      val sensorSetting = interactor
        .sendAndWaitForResponse(capnoData, { response ->
          (response as? CapnoData)?.data?.any {
            // Example: GetCurrentCO2Units is answered by a GetSensorSettings item whose settings
            // is a CurrentCO2Units. Replies carrying other settings are ignored.
            it is GetSensorSettings && expectedResponseClass.isInstance(it.settings)
          } == true
        })
        .getOrThrow()
        .message
        .let { it as CapnoData }
        .data
        .first { it is GetSensorSettings && expectedResponseClass.isInstance(it.settings) }
        .let { it as GetSensorSettings }
        .settings

      // The cast cannot fail, because the same class test selected the item.
      Result.success(expectedResponseClass.cast(sensorSetting))
    } catch (e: Exception) {
      Result.failure(e)
    }
  }

  /**
   * The revision format is passed through, and the first SoftwareRevision item in the reply is
   * returned whole.
   */
  override suspend fun capnoGetSoftwareRevision(revisionFormat: RevisionFormat): Result<SoftwareRevision> {
    return try {
      val capnoData = CapnoData(listOf(GetSoftwareRevision(revisionFormat)))
      val softwareRevision = interactor
        .sendAndWaitForResponse(capnoData, { response ->
          (response as? CapnoData)?.data?.any { it is SoftwareRevision } == true
        })
        .getOrThrow()
        .message
        .let { it as CapnoData }
        .data
        .first { it is SoftwareRevision } as SoftwareRevision

      Result.success(softwareRevision)
    } catch (e: Exception) {
      Result.failure(e)
    }
  }

  /**
   * Only the status of the CapnostatZero reply is returned, not the reply item itself.
   */
  override suspend fun capnoRequestZero(): Result<ZeroStatus> {
    return try {
      val capnoData = CapnoData(listOf(StartCapnostatZero))
      val zeroStatus = interactor
        .sendAndWaitForResponse(capnoData, { response ->
          (response as? CapnoData)?.data?.any { it is CapnostatZero } == true
        })
        .getOrThrow()
        .message
        .let { it as CapnoData }
        .data
        .first { it is CapnostatZero } as CapnostatZero

      Result.success(zeroStatus.status)
    } catch (e: Exception) {
      Result.failure(e)
    }
  }

  /**
   * The reply content is discarded, so success means only that an echoing ResetNoBreathsDetected
   * item arrived.
   */
  override suspend fun capnoResetNoBreathsDetectedFlag(): Result<Boolean> {
    return try {
      val capnoData = CapnoData(listOf(ResetNoBreathsDetected))
      interactor.sendAndWaitForResponse(capnoData, { response ->
        (response as? CapnoData)?.data?.any { it is ResetNoBreathsDetected } == true
      }).getOrThrow()

      Result.success(true)
    } catch (e: Exception) {
      Result.failure(e)
    }
  }

  override suspend fun capnoSetGasCompensations(percentO2: Int, balanceGas: BalanceGas, anestheticAgent: Double): Result<SensorSetting.GasCompensations> {
    // These require checks throw IllegalArgumentException straight to the caller instead of
    // returning Result.failure. For example, percentO2 = 101 throws before anything is sent.
    require(percentO2 in 0..100) { "percentO2 ($percentO2) not in valid range (0..100)." }
    require(anestheticAgent in 0.0..20.0) { "anestheticAgent ($anestheticAgent) not in valid range (0.0..20.0)." }

    // After the range check percentO2 fits in a Byte, so toByte cannot wrap.
    val setting = SensorSetting.GasCompensations(
      percentO2.toByte(),
      balanceGas,
      anestheticAgent.toFloat(),
    )

    val gasCompensations = capnoSetSensorSetting(setting = setting)
    // Passes on the failure of capnoSetSensorSetting unchanged. On success the value is cast to
    // the concrete type, since that method returns an instance of the sent setting's class.
    return if (gasCompensations.isSuccess) Result.success(gasCompensations.getOrThrow() as SensorSetting.GasCompensations)
    else Result.failure(gasCompensations.exceptionOrNull()!!)
  }

  override suspend fun capnoSetPressureCompensation(barometricPressureMmhg: Int): Result<SensorSetting.BarometricPressure> {
    // For example, 760 passes, while 399 or 851 throws before any request is made.
    require(barometricPressureMmhg in 400..850) { "barometricPressureMmhg: $barometricPressureMmhg not in valid range (400..850)." }

    val setting = SensorSetting.BarometricPressure(barometricPressureMmhg)

    val barometricPressure = capnoSetSensorSetting(
      setting = setting,
    )
    return if (barometricPressure.isSuccess) Result.success(barometricPressure.getOrThrow() as SensorSetting.BarometricPressure)
    else Result.failure(barometricPressure.exceptionOrNull()!!)
  }

  /**
   * A setting is written by sending it inside GetSensorSettings, just as a read request is. The
   * reply must carry a setting of the same class as the one sent. For example,
   * BarometricPressure(760) waits for a GetSensorSettings holding a BarometricPressure.
   */
  override suspend fun capnoSetSensorSetting(setting: SensorSetting): Result<SensorSetting> {
    return try {
      // A class outside validSetSettings yields Result.failure, unlike the require checks in the
      // typed setters.
      if (validSetSettings.none { it.isInstance(setting) }) {
        throw IllegalArgumentException("setting: $setting is not a valid setting.")
      }
      val expectedResponseClass = setting::class

      val capnoData = CapnoData(data = listOf(GetSensorSettings(setting)))
      val sensorSetting = interactor
        .sendAndWaitForResponse(capnoData, { response ->
          (response as? CapnoData)?.data?.any {
            it is GetSensorSettings && expectedResponseClass.isInstance(it.settings)
          } == true
        })
        .getOrThrow()
        .message
        .let { it as CapnoData }
        .data
        .first { it is GetSensorSettings && expectedResponseClass.isInstance(it.settings) }
        .let { it as GetSensorSettings }
        .settings

      Result.success(expectedResponseClass.cast(sensorSetting))
    } catch (e: Exception) {
      Result.failure(e)
    }
  }

  /**
   * Success is the arrival of a frame that contains a CO2Waveform. The streaming flag is then set
   * at once rather than waiting for the waveform collector.
   */
  override suspend fun capnoStartAcquisition(): Result<Boolean> {
    return try {
      val capnoData = CapnoData(data = listOf(StartCO2DataMode))
      interactor
        .sendAndWaitForResponse(capnoData, { response ->
          (response as? CapnoData)?.data?.any { it is CO2Waveform } == true
        })
        .getOrThrow()
        .message
        .let { it as CapnoData }
        .data
        .first { it is CO2Waveform }

      capnoIsStreaming.value = true
      Result.success(true)
    } catch (e: Exception) {
      Result.failure(e)
    }
  }

  /**
   * Clearing the flag here stops the state monitor from seeing a connected, streaming sensor, so
   * it resumes capability polling.
   */
  override suspend fun capnoStopAcquisition(): Result<Boolean> {
    return try {
      val capnoData = CapnoData(data = listOf(StopContinuousMode))
      interactor
        .sendAndWaitForResponse(capnoData, { response ->
          (response as? CapnoData)?.data?.any { it is StopContinuousMode } == true
        })
        .getOrThrow()
        .message
        .let { it as CapnoData }
        .data
        .first { it is StopContinuousMode }

      capnoIsStreaming.value = false
      Result.success(true)
    } catch (e: Exception) {
      Result.failure(e)
    }
  }

  /**
   * Returns the live shared flow itself, so collectors see only frames emitted after they
   * subscribe.
   */
  override fun capnoCo2Waveform(): Flow<CapnoData> = _capnoDataStream

  override fun capnoState(): Flow<CapnoState> = capnoStateStream

  override fun co2Unit(): Flow<CO2Unit?> = capnoUnit


  companion object {
    /**
     * Pairs each read request with the class of its expected reply. capnoGetSensorSetting uses
     * this both to accept a request and to match the reply.
     */
    val getSensorSettingResponseToClass: Map<SensorSetting, KClass<out SensorSetting>> = mapOf(
      SensorSetting.GetBarometricPressure to SensorSetting.BarometricPressure::class,
      SensorSetting.GetGasTemperature to SensorSetting.GasTemperature::class,
      SensorSetting.GetETCO2TimePeriod to SensorSetting.ETCO2TimePeriod::class,
      SensorSetting.GetNoBreathsDetectedTimeout to SensorSetting.NoBreathsDetectedTimeout::class,
      SensorSetting.GetCurrentCO2Units to SensorSetting.CurrentCO2Units::class,
      SensorSetting.GetSleepMode to SensorSetting.SleepMode::class,
      SensorSetting.GetZeroGasType to SensorSetting.ZeroGasType::class,
      SensorSetting.GetGasCompensations to SensorSetting.GasCompensations::class,
      SensorSetting.GetSensorPartNumber to SensorSetting.SensorPartNumber::class,
      SensorSetting.GetOemId to SensorSetting.OemId::class,
      SensorSetting.GetSerialNumber to SensorSetting.SerialNumber::class,
      SensorSetting.GetHardwareRevision to SensorSetting.HardwareRevision::class,
      SensorSetting.GetTotalUseTime to SensorSetting.TotalUseTime::class,
      SensorSetting.GetLastZeroTime to SensorSetting.LastZeroTime::class,
      SensorSetting.GetPumpTotalUseTime to SensorSetting.PumpTotalUseTime::class,
      SensorSetting.GetPumpMaxUseTime to SensorSetting.PumpMaxUseTime::class
    )

    /**
     * Classes capnoSetSensorSetting accepts. DisableSamplingPump can be written here but has no
     * read request in the map above.
     */
    val validSetSettings: Set<KClass<out SensorSetting>> = setOf(
      SensorSetting.BarometricPressure::class,
      SensorSetting.GasTemperature::class,
      SensorSetting.ETCO2TimePeriod::class,
      SensorSetting.NoBreathsDetectedTimeout::class,
      SensorSetting.CurrentCO2Units::class,
      SensorSetting.SleepMode::class,
      SensorSetting.ZeroGasType::class,
      SensorSetting.GasCompensations::class,
      SensorSetting.DisableSamplingPump::class,
    )
  }
}
