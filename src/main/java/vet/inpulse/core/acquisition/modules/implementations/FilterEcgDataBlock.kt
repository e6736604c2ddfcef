/*
 * Filters every channel of incoming EcgData with one CombinedFilter per channel and emits
 * ProcessedEcgData downstream. Output objects are obtained from a circular buffer and overwritten,
 * not allocated per sample. The shared controller flag utilityFrequencyConfigRequired triggers a
 * rebuild of all filters with the controller's current utility frequency. All filters are freed
 * when collection ends, fails or is cancelled.
 */
package vet.inpulse.core.acquisition.modules.implementations

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import med.inpulse.signal_processing.filters.CombinedFilter
import vet.inpulse.core.acquisition.configureOnlineEcgFilter
import vet.inpulse.core.acquisition.modules.implementations.EcgAcquisitionControllerModuleImpl.ProcessedEcgData
import vet.inpulse.libcomm.core.device.data.EcgData
import vet.inpulse.libcomm.core.device.data.EcgLeadOff
import vet.inpulse.libcomm.core.util.CircularBuffer
import vet.inpulse.shared.all.models.EcgLeadData

internal class FilterEcgDataBlock(
    private val fs: Float,
    private val numChannels: Int,
    private val thisFilterEcgData: Flow<EcgData>,
    private val controller: EcgAcquisitionControllerModuleImpl,
) {
    suspend operator fun invoke(collector: FlowCollector<ProcessedEcgData>) {
        // let's allocate 10s worth of data
        val bufferSize = (fs * 10).toInt()
        val circularBuffer = object : CircularBuffer<ProcessedEcgData>(
            bufferSize
        ) {
            // Sizes filteredData to numChannels, because it is indexed by lead position when
            // filtering.
            override fun newObject(): ProcessedEcgData {
                return ProcessedEcgData(
                    0,
                    EcgLeadData(FloatArray(numChannels)),
                    0L,
                    false,
                    EcgLeadOff.ALL_ON
                )
            }
        }
        val filters = ArrayList<CombinedFilter>(numChannels)
        reconfigureFilters(filters, numChannels, fs, controller)

        try {
            thisFilterEcgData.collect(object : FlowCollector<EcgData> {
                override suspend fun emit(value: EcgData) {
                    // Every field is overwritten because slots are reused. peakFound is reset to
                    // false here and set later by peak detection.
                    val data = circularBuffer.obtain()
                    data.timestamp = value.timestamp
                    data.peakFound = false
                    data.leadOff = value.leadOffs
                    data.sampleId = value.sampleId

                    // if utility frequency has changed, we must reconfigure filters
                    if (controller.utilityFrequencyConfigRequired.compareAndSet(true, false)) {
                        reconfigureFilters(filters, numChannels, fs, controller)
                    }
                    // Indexes filters and filteredData by lead position, so value.leads must have
                    // at most numChannels entries.
                    value.leads.forEachIndexed { index, it ->
                        data.filteredData[index] = filters[index].filterData(it)
                    }
                    collector.emit(data)
                }
            })
        } finally {
            filters.forEach {
                it.free()
            }
            filters.clear()
        }
    }

    /**
     * Frees existing filters before clearing the list. It then creates numChannels fresh filters
     * with the current utility frequency, which discards their previous filter state.
     */
    private fun reconfigureFilters(
        list: ArrayList<CombinedFilter>,
        numChannels: Int,
        fs: Float,
        controller: EcgAcquisitionControllerModuleImpl,
    ) {
        list.forEach { filter ->
            filter.free()
        }
        list.clear()
        repeat(numChannels) {
            list.add(
                configureOnlineEcgFilter(
                    fs.toInt(),
                    controller.utilityFrequency
                )
            )
        }
    }
}
