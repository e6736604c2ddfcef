/*
 * Battery temperature stored in tenths of a kelvin.
 */
package vet.inpulse.libcomm.core.protocol.message

data class BatteryTemperature(
    val tempKelvinTimes10: Int,
) : Message(MessageType.BatteryTemperature) {
    /**
     * Computed on each read: 2981 gives 298.1 - 273 = 25.1.
     */
    val temperatureCelsius: Float get() = tempKelvinTimes10 / 10f - 273
}
