/*
 * Maps a status byte to its NibpStatus by a linear search over entries.
 */
package vet.inpulse.libcomm.core.device.data

enum class NibpStatus(val statusValue: Byte) {
	NONE(0.toByte()),
	INFLATING(1.toByte()),
	PEAK(2.toByte()),
	CONTROLLING(3.toByte()),
	FINISHING(4.toByte()),
	IDLE(5.toByte()),
	ADJUSTING_CALIBRATION_OFFSET(6.toByte()),
	CALIBRATING(7.toByte()),
	SETTING_PRESSURE(8.toByte());

	companion object {
		@JvmStatic
		fun withValue(value: Byte?): NibpStatus {
			for (result in entries) {
				if (value != null) {
					if (result.statusValue == value) {
						return result
					}
				}
			}
			return NONE
		}
	}
}
