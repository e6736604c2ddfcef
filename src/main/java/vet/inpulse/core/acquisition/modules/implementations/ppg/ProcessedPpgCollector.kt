/*
 * Runs each raw PPG sample through the channel filters, the calibration controller and the SpO2
 * calculator. It then hands the resulting ProcessedPpgData to the next collector. The filter lists
 * are mutable and shared with reconfigureFilters, which rebuilds them in place when the controller
 * flags a utility-frequency change. Index 0 of each list serves the red channel and index 1 the
 * infrared channel.
 */
package vet.inpulse.core.acquisition.modules.implementations.ppg

import java.util.ArrayList

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

import med.inpulse.signal_processing.filters.BaselineFilter
import med.inpulse.signal_processing.filters.CombinedFilter

import vet.inpulse.core.acquisition.configureOnlineBaselinePpgFilter
import vet.inpulse.core.acquisition.configureOnlinePpgFilter
import vet.inpulse.core.acquisition.modules.PpgAcquisitionData
import vet.inpulse.core.acquisition.modules.implementations.ppg.PpgAcquisitionControllerModuleImpl.ProcessedPpgData
import vet.inpulse.core.signalprocessing.Spo2Calculator
import vet.inpulse.libcomm.core.device.data.PpgData

internal class ProcessedPpgCollector(
    private val impl: PpgAcquisitionControllerModuleImpl,
    private val previousStatus: Ref.ObjectRef<PpgStatus?>,
    private val spo2Calculator: Spo2Calculator,
    private val onlinePpgFilters: ArrayList<CombinedFilter>,
    private val onlineBaselinePpgFilters: ArrayList<BaselineFilter>,
    private val collector: FlowCollector<ProcessedPpgData>,
    private val numChannels: Int,
    private val fs: Float
) : FlowCollector<PpgData> {


    override suspend fun emit(value: PpgData) {
        // compareAndSet reads and clears the flag in one step, so one change request rebuilds the
        // filters exactly once, before this sample is filtered.
        if (impl.utilityFrequencyConfigRequired.compareAndSet(true, false)) {
            reconfigureFilters(
                onlinePpgFilters,
                onlineBaselinePpgFilters,
                numChannels,
                fs,
                impl
            )
        }

        val currentStatus = impl.ppgCalibrationController.addSample(value)

        // The calculator is reset only on the transition into calibration, not on every sample
        // taken while calibrating.
        if (currentStatus != previousStatus.element && currentStatus == PpgStatus.PERFORMING_CALIBRATION) {
            spo2Calculator.reset()
        }
        previousStatus.element = currentStatus


        // Both channels are negated after filtering; the baseline filters and the calculator
        // receive these inverted signals.
        val processedRed = -onlinePpgFilters[0].filterData(value.red)
        val processedInfrared = -onlinePpgFilters[1].filterData(value.infrared)

        // Baseline filters run on the already filtered channels. Only the baseline outputs go into
        // the acquisition data, while the calculator also receives the pre-baseline signals.
        val processedRedBaseline = onlineBaselinePpgFilters[0].filterData(processedRed)
        val processedInfraredBaseline = onlineBaselinePpgFilters[1].filterData(processedInfrared)

        // Peak and SpO2 detection runs only in NORMAL status; every other status passes null
        // values downstream.
        val calculatedSpo2Values = if (currentStatus == PpgStatus.NORMAL) {
            spo2Calculator.addSampleToDetectPeak(
                processedRed,
                processedInfrared,
                processedInfraredBaseline
            )
        } else null

        val data = ProcessedPpgData(
            value.sampleId,
            PpgAcquisitionData(
                processedRedBaseline,
                processedInfraredBaseline,
                value.redRaw,
                value.redLightRaw,
                value.infraredRaw,
                value.infraredLightRaw
            ),
            currentStatus,
            value.timestamp,
            calculatedSpo2Values
        )
        // This suspends until the downstream collector has handled the sample, so samples are
        // processed strictly one at a time.
        collector.emit(
            data
        )
    }
}

/** Frees the filters in use and builds numChannels new ones for the current utility frequency. */
internal fun reconfigureFilters(
    onlinePpgFilters: ArrayList<CombinedFilter>,
    onlineBaselinePpgFilters: ArrayList<BaselineFilter>,
    numChannels: Int,
    fs: Float,
    impl: PpgAcquisitionControllerModuleImpl,
) {
    (onlinePpgFilters + onlineBaselinePpgFilters).forEach { it.free() }
    // The lists are cleared in place rather than replaced, because the collector keeps references
    // to these same list objects.
    onlinePpgFilters.clear()
    onlineBaselinePpgFilters.clear()
    // Each iteration adds one filter to each list, so numChannels must be at least two to cover
    // the red and infrared indices read in emit.
    repeat(numChannels) {
        onlinePpgFilters.add(configureOnlinePpgFilter(fs.toInt(), impl.utilityFrequency))
        onlineBaselinePpgFilters.add(configureOnlineBaselinePpgFilter(fs.toInt()))
    }
}
