/*
 * Decides from a single sample whether calibration is needed.
 */
package vet.inpulse.core.acquisition.modules.implementations.ppg.calibration

import vet.inpulse.libcomm.core.device.data.PpgData

interface PpgCalibrationDetector {
    fun isCalibrationRequired(sample: PpgData): Boolean
}
