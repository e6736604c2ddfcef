/*
 * Runs a PPG sample flow through a ProcessedPpgCollector that writes its output to out. The
 * collector gets an SpO2 calculator, a nullable status holder and, for each of the two channels,
 * one online PPG filter and one baseline filter. These filters are native objects, so they are
 * created before collection starts and freed in the finally block.
 */
package vet.inpulse.core.acquisition.modules.implementations.ppg

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import med.inpulse.signal_processing.filters.BaselineFilter
import med.inpulse.signal_processing.filters.CombinedFilter
import med.inpulse.signal_processing.jni.JNIObject
import vet.inpulse.core.acquisition.configureOnlineBaselinePpgFilter
import vet.inpulse.core.acquisition.configureOnlinePpgFilter
import vet.inpulse.core.signalprocessing.Spo2Calculator
import vet.inpulse.libcomm.core.device.data.PpgData

internal suspend fun Flow<PpgData>.collectPpgSamples(
    fs: Float,
    acquisitionController: PpgAcquisitionControllerModuleImpl,
    out: FlowCollector<Any>
) {
    val spo2Calculator = Spo2Calculator(
        fs.toInt()
    )

    val filters = ArrayList<CombinedFilter>(2)
    val drifts = ArrayList<BaselineFilter>(2)
    // Frees and clears any existing native filters before building new ones, so rebuilding does
    // not leak. The new filters use the controller's current utilityFrequency.
    fun reconfigureFilters() {
        filters.forEach { (it as JNIObject).free() }
        filters.clear()
        drifts.forEach { (it as JNIObject).free() }
        drifts.clear()
        // The range 0..<2 covers indices 0 and 1, which gives one filter pair per channel and
        // matches numChannels = 2 below.
        for (i in 0..<2) {
            filters.add(
                configureOnlinePpgFilter(
                    fs.toInt(),
                    utilityFrequency = acquisitionController.utilityFrequency
                )
            )
            drifts.add(configureOnlineBaselinePpgFilter(fs.toInt()))
        }
    }

    reconfigureFilters()
    // Shared with the collector, which may update it while samples arrive
    val previousFirmwareVersion = Ref.ObjectRef<PpgStatus?>()
    try {
        collect(ProcessedPpgCollector(
            previousStatus = previousFirmwareVersion,
            impl = acquisitionController,
            spo2Calculator = spo2Calculator,
            onlinePpgFilters = filters,
            onlineBaselinePpgFilters = drifts,
            collector = out,
            numChannels = 2,
            fs = fs
        ))
    } finally {
        // Runs when collection ends normally, throws or is cancelled, so the native filters are
        // always released.
        filters.forEach { (it as JNIObject).free() }
        filters.clear()
        drifts.forEach { (it as JNIObject).free() }
        drifts.clear()
    }
}
