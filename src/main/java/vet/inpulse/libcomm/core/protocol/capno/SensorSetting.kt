/*
 * Models sensor settings as one closed type: data classes carry a setting's value, while the Get
 * data objects name a setting without carrying any value, and Invalid carries no payload. Because
 * the class is sealed, a when expression over SensorSetting without an else branch must cover
 * every subtype, so adding one forces each such when to be updated.
 */
package vet.inpulse.libcomm.core.protocol.capno

sealed class SensorSetting {
    data object Invalid : SensorSetting()

    /**
     * As data classes, instances with equal fields compare equal and hash alike, so OemId(5) ==
     * OemId(5) is true.
     */
    data class OemId(
        val id: Byte,
    ) : SensorSetting()

    /**
     * The full package name is needed because the nested SleepMode class shadows the package-level
     * SleepMode here; the short name would refer to this subclass itself.
     */
    data class SleepMode(
        val mode: vet.inpulse.libcomm.core.protocol.capno.SleepMode,
    ) : SensorSetting()

    data class NoBreathsDetectedTimeout(
        val timeoutSeconds: Int,
    ) : SensorSetting()

    data class HardwareRevision(
        val hwRevision: String,
    ) : SensorSetting()

    data class SensorPartNumber(
        val partNumber: String,
    ) : SensorSetting()

    data class ZeroGasType(
        val gas: ZeroGas,
    ) : SensorSetting()

    data class CurrentCO2Units(
        val unit: CO2Unit,
    ) : SensorSetting()

    data class ETCO2TimePeriod(
        val periodSeconds: Int,
    ) : SensorSetting()

    data class DisableSamplingPump(
        val disabled: Boolean,
    ) : SensorSetting()

    data class BarometricPressure(
        val pressureMmhg: Int, // mmHg
    ) : SensorSetting()

    data class PumpTotalUseTime(
        val useTimeMinutes: Long,
    ) : SensorSetting()

    data class PumpMaxUseTime(
        val maxUseTime: Long,
    ) : SensorSetting()

    data class TotalUseTime(
        val useTimeMinutes: Long,
    ) : SensorSetting()

    data class GasTemperature(
        val tempCelsius: Float, // Celsius
    ) : SensorSetting()

    data class LastZeroTime(
        val elapsedMinutesSinceZero: Long,
    ) : SensorSetting()

    data class SerialNumber(
        val serial: Long,
    ) : SensorSetting()

    data class GasCompensations(
        val o2: Byte,
        val balanceGas: BalanceGas,
        val anestheticAgent: Float,
    ) : SensorSetting()

    /**
     * Each Get object matches one value class by name, except DisableSamplingPump, which has no
     * Get counterpart.
     */
    data object GetLastZeroTime : SensorSetting()

    data object GetNoBreathsDetectedTimeout : SensorSetting()

    data object GetCurrentCO2Units : SensorSetting()

    data object GetOemId : SensorSetting()

    data object GetBarometricPressure : SensorSetting()

    data object GetZeroGasType : SensorSetting()

    data object GetETCO2TimePeriod : SensorSetting()

    data object GetSensorPartNumber : SensorSetting()

    data object GetSerialNumber : SensorSetting()

    data object GetHardwareRevision : SensorSetting()
    
    data object GetGasTemperature : SensorSetting()
    
    data object GetGasCompensations : SensorSetting()
    
    data object GetTotalUseTime : SensorSetting()
    
    data object GetPumpMaxUseTime : SensorSetting()

    data object GetPumpTotalUseTime : SensorSetting()
    
    data object GetSleepMode : SensorSetting()
}
