/*
 * Takes paired ECG and PPG sampling-rate estimates and logs them at debug level, then stores the
 * first in the ECG state and the second in the PPG state.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.flow.FlowCollector

class SignalSamplingRateCollector(private val activity: MonitorAcquisitionActivity) : FlowCollector<Pair<Float, Float>> {
    override suspend fun emit(pair: Pair<Float, Float>) {
        activity.logger.d {
            "ecg estimated: ${pair.first} ppg estimated: ${pair.second}"
        }

        activity.ecgSamplingRateState.value = pair.first
        activity.ppgSamplingRateState.value = pair.second
    }
}
