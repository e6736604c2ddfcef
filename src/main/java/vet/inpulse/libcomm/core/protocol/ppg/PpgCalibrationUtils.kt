/*
 * Holds the built-in V2 PPG calibration parameters, a constant with no logic of its own.
 * PpgCommonSerializer.writePpgCalibrationParametersV2 encodes it as two 5-byte states, one window
 * byte and one 36-byte block per control phase, which comes to 155 bytes for these four phases.
 */
package vet.inpulse.libcomm.core.protocol.ppg

import vet.inpulse.libcomm.core.device.data.PpgCalibrationParameters
import vet.inpulse.libcomm.core.device.data.PpgState

/**
 * The lead-off state runs both LEDs at 127 and the initial calibration state at 255, each with
 * gain 1 in the first field, 0 in the second, and ambdac 0. Phases are serialized in list order:
 * G1, AMBDAC, G2, LEDS. minValue, maxValue, step, the LED levels and controlWindow are written as
 * single bytes, so they must stay within 0 to 255. The eight red and IR bounds are written as
 * 32-bit little-endian integers and may be negative.
 */
val ppgDefaultCalibrationConfig = PpgCalibrationParameters.V2(
    leadOffEvaluationState = PpgState(
        gainRed1 = 1, gainRed2 = 0, ledRed = 127,
        gainIR1 = 1, gainIR2 = 0, ledIR = 127,
        ambdac = 0
    ),
    initialCalibrationState = PpgState(
        gainRed1 = 1, gainRed2 = 0, ledRed = 255,
        gainIR1 = 1, gainIR2 = 0, ledIR = 255,
        ambdac = 0
    ),
    controlWindow = 6,
    controlPhaseConfigOrder = listOf(
        PpgCalibrationParameters.ControlPhaseConfig(
            controlPhase = PpgCalibrationParameters.ControlPhase.G1,
            minValue = 1,
            maxValue = 7,
            step = 1,
            redMin= 800_000,
            redMax= 1_200_000,
            aRedMin= -2_000_000,
            aRedMax= 2_000_000,
            irMin= 800_000,
            irMax= 1_200_000,
            aIrMin= -2_000_000,
            aIrMax= 2_000_000,
        ),
        PpgCalibrationParameters.ControlPhaseConfig(
            controlPhase = PpgCalibrationParameters.ControlPhase.AMBDAC,
            minValue = 0,
            maxValue = 10,
            step = 1,
            redMin= 0,
            redMax= 2_000_000,
            aRedMin= -800_000,
            aRedMax= -400_000,
            irMin= 0,
            irMax= 2_000_000,
            aIrMin= -80_000,
            aIrMax= -40_000,
        ),
        PpgCalibrationParameters.ControlPhaseConfig(
            controlPhase = PpgCalibrationParameters.ControlPhase.G2,
            minValue = 0,
            maxValue = 4,
            step = 1,
            redMin= 1_000_000,
            redMax= 1_400_000,
            aRedMin= -2_000_000,
            aRedMax= 2_000_000,
            irMin= 1_000_000,
            irMax= 1_400_000,
            aIrMin= -2_000_000,
            aIrMax= 2_000_000,
        ),
        PpgCalibrationParameters.ControlPhaseConfig(
            controlPhase = PpgCalibrationParameters.ControlPhase.LEDS,
            minValue = 128,
            maxValue = 255,
            step = 10,
            redMin= -1_700_000,
            redMax= 1_700_000,
            aRedMin= -1_700_000,
            aRedMax= 1_700_000,
            irMin= -1_700_000,
            irMax= 1_700_000,
            aIrMin= -1_700_000,
            aIrMax= 1_700_000,
        ),
    )
)
