/*
 * Keeps NIBP measurement summaries keyed by measurement time in a StateFlow. Every write builds a
 * new TreeMap rather than changing the current one, so collectors receive a new snapshot sorted by
 * time. Edits look up an existing entry by timestamp and return null when it is absent. The
 * single-component edit builds a new BloodPressures and passes it to the overload that writes
 * through updateResult. lastMeasurements derives a trimmed view from the same stream, and the two
 * deprecated members throw when called.
 */
package vet.inpulse.core.client.acquisition

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import java.util.TreeMap

import vet.inpulse.core.models.model.BloodPressure
import vet.inpulse.core.models.model.BloodPressures
import vet.inpulse.core.models.model.NibpCalculatorOutput
import vet.inpulse.core.models.model.NibpMeasurementSummary
import vet.inpulse.core.signalprocessing.nibp.NibpCalculator
import vet.inpulse.shared.all.utils.collections.fromIndex

class HistoryNibpController(val nibpCalculator: NibpCalculator) {

    /**
     * Every value assigned here is a TreeMap, so values iterate in ascending timestamp order, and
     * lastMeasurements relies on this to find the newest entries at the end.
     */
    private val _nibpHistoryStream = MutableStateFlow<Map<Long, NibpMeasurementSummary>>(TreeMap())

    fun changeNibpResultOrNull(timestamp: Long, bloodPressure: BloodPressure): NibpMeasurementSummary? {
        // Null is returned both when no summary exists at this timestamp and, on the next line,
        // when the summary has no bloodPressures, so one component cannot be set on a summary that
        // lacks the other two.
        val measurementSummary = _nibpHistoryStream.value[timestamp] ?: return null
        val bloodPressures = measurementSummary.bloodPressures ?: return null

        val newBloodPressures = when (bloodPressure) {
            is BloodPressure.Systolic -> bloodPressures.copy(systolic = bloodPressure)
            is BloodPressure.Mean -> bloodPressures.copy(mean = bloodPressure)
            is BloodPressure.Diastolic -> bloodPressures.copy(diastolic = bloodPressure)
        }
        // newBloodPressures is a BloodPressures, so this calls the overload below, which does the
        // actual history write.
        return changeNibpResultOrNull(timestamp, newBloodPressures)
    }

    fun getNibpHistoryStream(): StateFlow<Map<Long, NibpMeasurementSummary>> {
        return _nibpHistoryStream.asStateFlow()
    }

    // Emits only the newest maxElements measurements of each history snapshot
    fun lastMeasurements(maxElements: Int): Flow<Collection<NibpMeasurementSummary>> =
        getNibpHistoryStream().map { map ->
            val mapSize = map.size
            map.values.let {
                if (mapSize > maxElements) {
                    // For example, 10 entries with maxElements 3 pass start index 7 on the list of
                    // values taken in timestamp order.
                    it.toList().fromIndex(mapSize - maxElements)
                } else {
                    // When the map has no more than maxElements entries, all values are emitted as
                    // they are.
                    it
                }
            }
        }


    fun changeNibpResultOrNull(timestamp: Long, bloodPressures: BloodPressures): NibpMeasurementSummary? {
        val measurementSummary: NibpMeasurementSummary = _nibpHistoryStream.value[timestamp] ?: return null
        // copy keeps measurementTime, and map keys always come from measurementTime, so
        // updateResult overwrites this same entry.
        val newMeasurementSummary = measurementSummary.copy(bloodPressures = bloodPressures)
        updateResult(newMeasurementSummary)
        return newMeasurementSummary
    }

    private fun updateResult(newResult: NibpMeasurementSummary) {
        // Copying before put means snapshots already handed to collectors are never changed, and
        // an entry with the same measurementTime is replaced.
        _nibpHistoryStream.value = TreeMap(_nibpHistoryStream.value).apply { put(newResult.measurementTime, newResult) }
    }

    fun addNibpMeasurement(nibpMeasurement: NibpMeasurementSummary) {
        updateResult(nibpMeasurement)
    }

    @Deprecated("Use NibpCalculator.calculateResult() with new indices and then update history.")
    fun recalculateNibpResult(
        timestamp: Long,
        newLeftTrim: Int?,
        newRightTrim: Int?
    ): NibpCalculatorOutput {
        error("Deprecated. Use NibpCalculator.calculateResult() with new indices and then update history.")
    }

    fun removeNibpMeasurement(nibpTime: Long): Boolean {
        // An unknown time returns false without emitting a new snapshot.
        if (!_nibpHistoryStream.value.contains(nibpTime)) {
            return false
        }

        val newHistory = TreeMap(_nibpHistoryStream.value)
        val removed = newHistory.remove(nibpTime)
        _nibpHistoryStream.value = newHistory

        return removed != null
    }

    @Deprecated("Use original measurement to update values in history.")
    fun resetNibpResult(timestamp: Long) {
        error("Deprecated. Use original measurement to update values in history.")
    }

    fun updateNibpHistory(list: List<NibpMeasurementSummary>) {
        // Replaces the whole history, and when several items share a measurementTime the last one
        // in the list is kept.
        _nibpHistoryStream.value = TreeMap<Long, NibpMeasurementSummary>().also { map ->
            list.forEach {
                map[it.measurementTime] = it
            }
        }
    }
}
