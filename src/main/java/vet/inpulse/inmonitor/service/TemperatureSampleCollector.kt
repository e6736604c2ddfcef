package vet.inpulse.inmonitor.service

import vet.inpulse.libcomm.core.device.data.TemperatureData
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector

class TemperatureSampleCollector(private val activity: MonitorAcquisitionActivity) : FlowCollector<TemperatureData> {
    /**
     * Updates UI accordingly when data from [temperatureSampleStream] is received
     *
     * @param data [TemperatureData] received from sensor
     */
    override suspend fun emit(data: TemperatureData) {
        // Each reading is written to both the main and the comp views, so the two always match.
        activity.temp1.text = formatTempString(data.t1)
        activity.compTemp1.text = formatTempString(data.t1)
        activity.temp2.text = formatTempString(data.t2)
        activity.compTemp2.text = formatTempString(data.t2)
        // Only the delta gets a plus sign, so a positive difference reads as signed.
        activity.tempDelta.text = formatTempString(data.delta, showPlusSign = true)
        activity.compTempDelta.text = formatTempString(data.delta, showPlusSign = true)
    }
}

/**
 * One decimal in the default locale, e.g. 37.25 gives "37.3" (or "+0.5" for a delta with
 * [showPlusSign]); a missing, NaN or infinite reading gives "-".
 */
private fun formatTempString(temperature: Float?, showPlusSign: Boolean = false): String = when {
    temperature == null || temperature.isNaN() || temperature.isInfinite() -> "-"
    else -> String.format(Locale.getDefault(), if (showPlusSign) "%+.1f" else "%.1f", temperature)
}
