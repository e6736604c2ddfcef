/*
 * Runs non-invasive blood pressure acquisition: it reads the device's pressure stream, keeps each
 * procedure's samples, filters every sample online and hands finished procedures to a calculator.
 * The init block starts the collectors in the given scope. One collector reacts to status changes
 * and fills the sample buffer. Another forwards cancellation events from the device. A third turns
 * device status and cancellations into a state flow. A fourth, present only when there is a button
 * handler, toggles procedures on button presses. Utility frequency changes reach the sample
 * collector through an atomic flag, so the filter is rebuilt inside that collector just before the
 * next sample. The delta PP calibration first sets an overshoot pressure, waits for the pressure
 * to reach it, then sets the final pressure with retries.
 */
package vet.inpulse.core.acquisition.modules.implementations

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

import med.inpulse.signal_processing.filters.CombinedFilter
import med.inpulse.signal_processing.jni.JNIObject

import vet.inpulse.core.acquisition.DoubleBufferList
import vet.inpulse.core.acquisition.configureOnlineNibpFilter
import vet.inpulse.core.acquisition.acquisitionLogModule
import vet.inpulse.core.acquisition.modules.NibpAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.NibpOnlineOscilometrySample
import vet.inpulse.core.acquisition.modules.NibpState
import vet.inpulse.core.models.model.KnownSpecies
import vet.inpulse.core.models.model.NibpCalculatorOutput
import vet.inpulse.core.models.utils.UtilityFrequency
import vet.inpulse.core.signalprocessing.nibp.NibpCalculator
import vet.inpulse.libcomm.core.device.data.NibpProcedureRequest
import vet.inpulse.libcomm.core.device.data.NibpStatus
import vet.inpulse.libcomm.core.device.module.ButtonHandlerModule
import vet.inpulse.libcomm.core.device.module.NibpModule
import vet.inpulse.libcomm.core.util.isSuccessAndTrue
import vet.inpulse.shared.all.log.LoggerInterface
import vet.inpulse.shared.all.log.logError

/**
 * The collectors live in the given scope and stop when it is cancelled; nibpCalculator runs on
 * calculatorDispatcher, which is the Default dispatcher unless another is passed.
 */
internal class NibpAcquisitionControllerModuleImpl(
    private val scope: CoroutineScope,
    private val device: NibpModule,
    private val buttonHandler: ButtonHandlerModule?,
    val nibpCalculator: NibpCalculator,
    private val species: KnownSpecies,
    val calculatorDispatcher: CoroutineDispatcher = Dispatchers.Default
) : NibpAcquisitionControllerModule {
    private val logger: LoggerInterface = acquisitionLogModule.getLogger(this::class.simpleName ?: "")

    /**
     * Used both to configure the online filter and to size the procedure buffer.
     */
    override val sampleFrequency: Int = 600
    /**
     * Written by changeUtilityFrequency and read only when reconfigureFilter builds a new filter.
     */
    private var utilityFrequency: UtilityFrequency = UtilityFrequency.UNKNOWN
    /**
     * Several changes that arrive before the next sample cause only one rebuild, and that rebuild
     * uses the latest frequency.
     */
    val utilityFrequencyConfigRequired = AtomicBoolean(false)
    /**
     * Holds exactly one filter after every reconfigure, which is why the collector always reads
     * index 0.
     */
    val onlineNibpFilters = ArrayList<CombinedFilter>(1)

    /** SharedFlow for the oscillometric NIBP samples. */
    override val nibpOnlineOscilometryStream = MutableSharedFlow<NibpOnlineOscilometrySample>(extraBufferCapacity = 3000)

    /** StateFlow for the NIBP state. */
    override val nibpOnlineStateStream = MutableStateFlow<NibpState>(NibpState.IDLE)

    /** Public NIBP result SharedFlow. */
    override val nibpResultStream = MutableSharedFlow<NibpCalculatorOutput>()

    /**
     * Passed straight through from the device module.
     */
    override val lostSamples = device.nibpLostSamples


    /**
     * A shared flow that emits a value whenever a NIBP procedure is cancelled.
     * It is used to reset the online NIBP state to IDLE.
     */
    override val onProcedureCancelled = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    init {

        // Frees the current online filter and builds a new one for the current utility frequency.
        fun reconfigureFilter() {
            // Frees each old filter's native object before the list drops its reference.
            this.onlineNibpFilters.forEach(JNIObject::free)
            onlineNibpFilters.clear()
            onlineNibpFilters.add(
                configureOnlineNibpFilter(
                    sampleFrequency = this.sampleFrequency,
                    utilityFrequency = this.utilityFrequency
                )
            )
        }

        // Builds the filter before any collector starts, so index 0 exists for the first sample.
        reconfigureFilter()

        scope.launch {
            // These locals belong to the collecting coroutine alone, so they need no
            // synchronisation.
            var startDeflationIndex = INVALID_START_INDEX
            // Sized as sampleFrequency * 120, which at 600 Hz is 72000 samples, two minutes of
            // pressure data.
            val nibpBuffer = DoubleBufferList<Float>(sampleFrequency * 120)
            // Starting from NONE means the first sample with any other status counts as a
            // transition.
            var currentStatus = NibpStatus.NONE
            device.nibpStream()
                .collect { nibp ->

                    if (utilityFrequencyConfigRequired.compareAndSet(true, false)) {
                        reconfigureFilter()
                    }

                    // Status changed.  Do something.
                    if (nibp.status != currentStatus) {
                        // Transitions are handled once per status change, not on every sample that
                        // carries the status.
                        when (nibp.status) {
                            NibpStatus.INFLATING -> { // Reset NIBP buffers.
                                startDeflationIndex = INVALID_START_INDEX
                                // Clears the samples of any earlier, unfinished procedure so the
                                // new procedure starts empty.
                                nibpBuffer.get().clear()
                            }

                            // Reset the online NIBP filter.
                            NibpStatus.PEAK -> onlineNibpFilters[0].reset()

                            // Get the index position where we start deflating
                            NibpStatus.CONTROLLING -> startDeflationIndex = nibpBuffer.get().size

                            // Completes a procedure: it captures the buffer, validates where
                            // deflation started, and then emits either a calculation or a failure.
                            NibpStatus.FINISHING -> {
                                val timestamp = System.currentTimeMillis()
                                val procedureSamples = nibpBuffer.get()
                                // The calculator gets the list reference taken before this swap.
                                nibpBuffer.swap()
                                val deflationStart = startDeflationIndex

                                // Reset here so that a later procedure which skips CONTROLLING is
                                // reported as a failure.
                                startDeflationIndex = INVALID_START_INDEX // reset

                                // Example: with 900 samples and deflation starting at 600 the
                                // calculation runs, but a start of 900 leaves no deflation samples
                                // and takes the failure branch.
                                if (deflationStart != INVALID_START_INDEX && deflationStart >= 0 && deflationStart < procedureSamples.size) {
                                    // Calculating is emitted before the calculator is launched, so
                                    // subscribers see the pending state before the result.
                                    nibpResultStream.emit(NibpCalculatorOutput.Calculating(timestamp))
                                    // A child of the collecting scope on calculatorDispatcher, so
                                    // a long calculation does not block sample collection.
                                    launch(calculatorDispatcher) {
                                        val result = nibpCalculator.calculateResult(procedureSamples, deflationStart, timestamp)
                                        nibpResultStream.emit(result)
                                    }
                                } else {
                                    val errorMessage =
                                        if (deflationStart == INVALID_START_INDEX)
                                            "Did not pass through CONTROLLING state."
                                        else
                                            "startDeflationIndex ($deflationStart) was smaller than list.size (${procedureSamples.size})."
                                    nibpResultStream.emit(
                                        NibpCalculatorOutput.Failed(
                                            measurementTime = timestamp,
                                            error = IllegalStateException(errorMessage)
                                        )
                                    )

                                }
                            }

                            else -> {

                            }
                        }

                        // Update current status
                        currentStatus = nibp.status
                    }

                    /**
                     * If the device was not finishing the procedure, add the sample
                     * to the buffer.
                     */
                    if (currentStatus.statusValue < NibpStatus.FINISHING.statusValue) {
                        // currentStatus has already been updated above, so the sample that brings
                        // FINISHING is not buffered.
                        nibpBuffer.get().add(nibp.bloodPressure)
                    }

                    // Every sample is filtered and emitted whatever its status, so the filter
                    // state carries across procedures until PEAK resets it.
                    val output = onlineNibpFilters[0].filterData(nibp.bloodPressure)
                    nibpOnlineOscilometryStream.emit(
                        NibpOnlineOscilometrySample(
                            oscillometry = output,
                            bloodPressure = nibp.bloodPressure,
                            status = nibp.status
                        )
                    )
                }
        }

        // Listen for a cancellation acknowledgment from the device.
        scope.launch {
            // Forwards device-side cancellations into the same flow that local cancellations use.
            device.nibpCancellationEventsFromDevice().collect {
                onProcedureCancelled.emit(Unit)
            }
        }

        // StateFlow for the NIBP procedure
        scope.launch {
            // Listen for when a procedure is physically running on the device.
            val stateFromDevice = device.nibpStream().map {
                // The when covers every status, so each device sample maps to a state.
                when (it.status) {
                    NibpStatus.NONE, NibpStatus.IDLE -> NibpState.IDLE
                    NibpStatus.INFLATING, NibpStatus.PEAK -> NibpState.INFLATING
                    NibpStatus.CONTROLLING, NibpStatus.FINISHING -> NibpState.CONTROLLING
                    NibpStatus.ADJUSTING_CALIBRATION_OFFSET,
                    NibpStatus.CALIBRATING,
                    NibpStatus.SETTING_PRESSURE -> NibpState.CALIBRATING
                }
            }

            // A cancellation forces IDLE until the next device sample maps the state again.
            val stateFromCancellation = onProcedureCancelled.map { NibpState.IDLE }

            // Merge them.
            merge(stateFromDevice, stateFromCancellation).collect {
                // Each new value replaces the previous one, so the state comes from whichever
                // source emitted last.
                nibpOnlineStateStream.value = it
            }
        }


        if(buttonHandler != null) {
            scope.launch {
                buttonHandler.buttonEvents().collect {
                    // Toggle: a press starts a procedure when idle and cancels one in any other
                    // state.
                    if (nibpOnlineStateStream.value == NibpState.IDLE) {
                        requestNibpProcedure() // parameters default values
                    } else {
                        cancelNibpProcedure()
                    }
                }
            }
        }
    }

    companion object {
        private const val INVALID_START_INDEX = -1
    }

    override suspend fun cancelNibpProcedure() {
        // On failure the state flow is left unchanged and the error is only logged.
        this.device.cancelNibpProcedure().fold(
            onSuccess = {
                // Wait briefly, then signal the cancellation locally.
                delay(100)
                this.onProcedureCancelled.emit(Unit)
            },
            onFailure = {
                // Log the failure.
                this.logger.logError { "Failed to cancel nibp procedure: ${it.message}" }
            }
        )
    }


    /**
     * Does not touch the filter itself; the sample collector rebuilds it on its next sample.
     */
    override fun changeUtilityFrequency(newFrequency: UtilityFrequency) {
        utilityFrequency = newFrequency
        utilityFrequencyConfigRequired.set(true)
    }

    /**
     * Uses the parameters for this instance's species.
     */
    override suspend fun requestNibpProcedure(): Result<Boolean> {
        val result = requestNibpProcedure(this.getNibpProcedureRequestParameters(this.species))
        if (result.isSuccessAndTrue()) {
            // Moves the state to INFLATING at once; the device stream overrides it with its next
            // sample.
            nibpOnlineStateStream.emit(NibpState.INFLATING)
        }
        return result
    }

    override suspend fun requestNibpProcedure(nibpProcedureRequest: NibpProcedureRequest): Result<Boolean> {
        return device.requestNibpProcedure(nibpProcedureRequest = nibpProcedureRequest)
    }

    /**
     * Any exception thrown inside, including failed requires and the timeout, is returned as a
     * failure Result.
     */
    override suspend fun requestNibpProcedureForDeltaPP(pressure: Int): Result<Unit> {
        try {
            this.logger.d { "Starting NIBP calibration for delta PP: $pressure" }

            // Calibration mode is started only when the state is not already CALIBRATING.
            if (this.nibpOnlineStateStream.value != NibpState.CALIBRATING) {
                this.logger.d { "Device is not calibrating yet. Calling device.startNibpCalibration()" }
                val result = this.device.startNibpCalibration()
                require(result.isSuccessAndTrue()) { "Failed to start nibp calibration." }
            }

            // Example: a requested 100 sets 120 first.
            val calibrationPressureWithOvershooting = pressure + 20
            this.logger.d { "Setting calibration pressure with overshoot: $calibrationPressureWithOvershooting" }
            val result = this.device.setNibpCalibrationPressure(calibrationPressureWithOvershooting.toShort())
            require(result.isSuccessAndTrue()) { "Failed to set nibp calibration pressure: $pressure" }

            this.logger.d { "Calibration pressure was set to: $calibrationPressureWithOvershooting.  Waiting for pressure to reach this value." }

            // Wait up to 5 secs for the measured pressure to exceed the requested pressure.
            withTimeout(5.seconds) {
                // Waits for the requested pressure, not the overshoot value; exceeding 100 is
                // enough in the example above.
                nibpOnlineOscilometryStream.first { it.bloodPressure > pressure }
            }

            this.logger.d { "Pressure reached $calibrationPressureWithOvershooting.  Setting final calibration pressure." }

            // Wait for 2 secs before setting the final pressure.
            delay(2000)

            // Sending the final pressure.
            val finalPressure: Short = (pressure * 1.03f).roundToInt().toShort()

            this.logger.d { "Setting the final pressure as $finalPressure." }

            // Makes up to three attempts: after each failure it counts, waits one second, and on
            // the third failure throws, which becomes the returned failure.
            var i = 0
            while (true) {
                val result = this.device.setNibpCalibrationPressure(finalPressure)
                if (result.isSuccessAndTrue()) {
                    break
                } else {
                    i++
                    delay(1000)

                    if (i >= 3) {
                        error("Failed to set nibp calibration pressure: $pressure")
                    }

                }
            }

            this.logger.d { "FINISHED" }
            return Result.success(Unit)
        } catch (e: Throwable) {
            return Result.failure(e)
        }
    }
}
