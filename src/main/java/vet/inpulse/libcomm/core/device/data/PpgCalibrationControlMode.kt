package vet.inpulse.libcomm.core.device.data

/**
 * Defines who controls the PPG calibration process based on firmware version.
 */
enum class PpgCalibrationControlMode {
	/** Device controls calibration (firmware < v11) */
	FULL_DEVICE,

	/** Mixed control between device and client (firmware v11) */
	MIXED,

	/** Client controls calibration (firmware > v11) */
	FULL_CLIENT;

	companion object {
		/**
		 * Determines the calibration control mode based on firmware version.
		 *
		 * @param version The firmware version number
		 * @return The appropriate calibration control mode
		 */
		fun fromFirmwareVersion(version: Int): PpgCalibrationControlMode {
			// Every Int maps to a mode: only 11 gives MIXED, 12 and up FULL_CLIENT, zero and
			// negatives FULL_DEVICE.
			return when {
				version < 11 -> FULL_DEVICE
				version == 11 -> MIXED
				else -> FULL_CLIENT
			}
		}
	}
}
